package billing.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import app.billing.SkuDetailsInfo;

import c1.f_2;

/**
 * Room SkuDetails DAO
 */
public final class SkuDetailsDao implements SkuDao {
    private final RoomDatabase db;
    private final z0.b_2 insertOrReplaceAdapter;
    private final z0.b_2 insertAdapter;
    private final z0.a_2 deleteAdapter;

    public SkuDetailsDao(RoomDatabase database) {
        db = database;
        insertOrReplaceAdapter = new z0.b_2(database) {
            @Override
            public String d() {
                return "INSERT OR REPLACE INTO `SkuDetails` (`skuDetailsToken`,`sku`,`packageName`,`type`,`price`,`price_amount_micros`,`price_currency_code`,`subscriptionPeriod`,`freeTrialPeriod`,`introductoryPriceAmountMicros`,`introductoryPricePeriod`,`introductoryPrice`,`introductoryPriceCycles`,`title`,`description`,`original_price`,`original_price_micros`,`iconUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void g(f_2 statement, Object entity) {
                bindSkuDetails(statement, (SkuDetailsInfo) entity);
            }

            public void bindSkuDetails(f_2 statement, SkuDetailsInfo info) {
                if (info.getSkuDetailsToken() == null) {
                    statement.R(1);
                } else {
                    statement.o(1, info.getSkuDetailsToken());
                }
                if (info.getSku() == null) {
                    statement.R(2);
                } else {
                    statement.o(2, info.getSku());
                }
                if (info.getPackageName() == null) {
                    statement.R(3);
                } else {
                    statement.o(3, info.getPackageName());
                }
                if (info.getType() == null) {
                    statement.R(4);
                } else {
                    statement.o(4, info.getType());
                }
                if (info.getPrice() == null) {
                    statement.R(5);
                } else {
                    statement.o(5, info.getPrice());
                }
                statement.C(6, info.getPriceAmountMicros());
                if (info.getPriceCurrencyCode() == null) {
                    statement.R(7);
                } else {
                    statement.o(7, info.getPriceCurrencyCode());
                }
                if (info.getSubscriptionPeriod() == null) {
                    statement.R(8);
                } else {
                    statement.o(8, info.getSubscriptionPeriod());
                }
                if (info.getFreeTrialPeriod() == null) {
                    statement.R(9);
                } else {
                    statement.o(9, info.getFreeTrialPeriod());
                }
                statement.C(10, info.getIntroductoryPriceAmountMicros());
                if (info.getIntroductoryPricePeriod() == null) {
                    statement.R(11);
                } else {
                    statement.o(11, info.getIntroductoryPricePeriod());
                }
                if (info.getIntroductoryPrice() == null) {
                    statement.R(12);
                } else {
                    statement.o(12, info.getIntroductoryPrice());
                }
                statement.C(13, info.getIntroductoryPriceCycles());
                if (info.getTitle() == null) {
                    statement.R(14);
                } else {
                    statement.o(14, info.getTitle());
                }
                if (info.getDescription() == null) {
                    statement.R(15);
                } else {
                    statement.o(15, info.getDescription());
                }
                if (info.getOriginalPrice() == null) {
                    statement.R(16);
                } else {
                    statement.o(16, info.getOriginalPrice());
                }
                statement.C(17, info.getOriginalPriceAmountMicros());
                if (info.getIconUrl() == null) {
                    statement.R(18);
                } else {
                    statement.o(18, info.getIconUrl());
                }
            }
        };
        insertAdapter = new z0.b_2(database) {
            @Override
            public String d() {
                return "INSERT OR ABORT INTO `SkuDetails` (`skuDetailsToken`,`sku`,`packageName`,`type`,`price`,`price_amount_micros`,`price_currency_code`,`subscriptionPeriod`,`freeTrialPeriod`,`introductoryPriceAmountMicros`,`introductoryPricePeriod`,`introductoryPrice`,`introductoryPriceCycles`,`title`,`description`,`original_price`,`original_price_micros`,`iconUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void g(f_2 statement, Object entity) {
                bindSkuDetails(statement, (SkuDetailsInfo) entity);
            }

            public void bindSkuDetails(f_2 statement, SkuDetailsInfo info) {
                if (info.getSkuDetailsToken() == null) {
                    statement.R(1);
                } else {
                    statement.o(1, info.getSkuDetailsToken());
                }
                if (info.getSku() == null) {
                    statement.R(2);
                } else {
                    statement.o(2, info.getSku());
                }
                if (info.getPackageName() == null) {
                    statement.R(3);
                } else {
                    statement.o(3, info.getPackageName());
                }
                if (info.getType() == null) {
                    statement.R(4);
                } else {
                    statement.o(4, info.getType());
                }
                if (info.getPrice() == null) {
                    statement.R(5);
                } else {
                    statement.o(5, info.getPrice());
                }
                statement.C(6, info.getPriceAmountMicros());
                if (info.getPriceCurrencyCode() == null) {
                    statement.R(7);
                } else {
                    statement.o(7, info.getPriceCurrencyCode());
                }
                if (info.getSubscriptionPeriod() == null) {
                    statement.R(8);
                } else {
                    statement.o(8, info.getSubscriptionPeriod());
                }
                if (info.getFreeTrialPeriod() == null) {
                    statement.R(9);
                } else {
                    statement.o(9, info.getFreeTrialPeriod());
                }
                statement.C(10, info.getIntroductoryPriceAmountMicros());
                if (info.getIntroductoryPricePeriod() == null) {
                    statement.R(11);
                } else {
                    statement.o(11, info.getIntroductoryPricePeriod());
                }
                if (info.getIntroductoryPrice() == null) {
                    statement.R(12);
                } else {
                    statement.o(12, info.getIntroductoryPrice());
                }
                statement.C(13, info.getIntroductoryPriceCycles());
                if (info.getTitle() == null) {
                    statement.R(14);
                } else {
                    statement.o(14, info.getTitle());
                }
                if (info.getDescription() == null) {
                    statement.R(15);
                } else {
                    statement.o(15, info.getDescription());
                }
                if (info.getOriginalPrice() == null) {
                    statement.R(16);
                } else {
                    statement.o(16, info.getOriginalPrice());
                }
                statement.C(17, info.getOriginalPriceAmountMicros());
                if (info.getIconUrl() == null) {
                    statement.R(18);
                } else {
                    statement.o(18, info.getIconUrl());
                }
            }
        };
        deleteAdapter = new z0.a_2(database) {
            @Override
            public String d() {
                return "DELETE FROM `SkuDetails` WHERE `sku` = ?";
            }
        };
    }

    @Override
    public SkuDetailsInfo findBySku(String sku) {
        final z0.d_2 acquire = z0.d_2.h("SELECT * FROM SkuDetails WHERE sku = (?)", 1);
        if (sku == null) {
            acquire.R(1);
        } else {
            acquire.o(1, sku);
        }
        db.b();
        Cursor cursor = b1.c_2.b(db, acquire, false, null);
        try {
            int columnIndexOrThrow = b1.b_2.b(cursor, "skuDetailsToken");
            int columnIndexOrThrow2 = b1.b_2.b(cursor, "sku");
            int columnIndexOrThrow3 = b1.b_2.b(cursor, "packageName");
            int columnIndexOrThrow4 = b1.b_2.b(cursor, "type");
            int columnIndexOrThrow5 = b1.b_2.b(cursor, "price");
            int columnIndexOrThrow6 = b1.b_2.b(cursor, "price_amount_micros");
            int columnIndexOrThrow7 = b1.b_2.b(cursor, "price_currency_code");
            int columnIndexOrThrow8 = b1.b_2.b(cursor, "subscriptionPeriod");
            int columnIndexOrThrow9 = b1.b_2.b(cursor, "freeTrialPeriod");
            int columnIndexOrThrow10 = b1.b_2.b(cursor, "introductoryPriceAmountMicros");
            int columnIndexOrThrow11 = b1.b_2.b(cursor, "introductoryPricePeriod");
            int columnIndexOrThrow12 = b1.b_2.b(cursor, "introductoryPrice");
            int columnIndexOrThrow13 = b1.b_2.b(cursor, "introductoryPriceCycles");
            int columnIndexOrThrow14 = b1.b_2.b(cursor, "title");
            int columnIndexOrThrow15 = b1.b_2.b(cursor, "description");
            int columnIndexOrThrow16 = b1.b_2.b(cursor, "original_price");
            int columnIndexOrThrow17 = b1.b_2.b(cursor, "original_price_micros");
            int columnIndexOrThrow18 = b1.b_2.b(cursor, "iconUrl");
            SkuDetailsInfo skuDetailsInfo;
            if (cursor.moveToFirst()) {
                skuDetailsInfo = new SkuDetailsInfo();
                skuDetailsInfo.setSkuDetailsToken(cursor.getString(columnIndexOrThrow));
                skuDetailsInfo.setSku(cursor.getString(columnIndexOrThrow2));
                skuDetailsInfo.setPackageName(cursor.getString(columnIndexOrThrow3));
                skuDetailsInfo.setType(cursor.getString(columnIndexOrThrow4));
                skuDetailsInfo.setPrice(cursor.getString(columnIndexOrThrow5));
                skuDetailsInfo.setPriceAmountMicros(cursor.getLong(columnIndexOrThrow6));
                skuDetailsInfo.setPriceCurrencyCode(cursor.getString(columnIndexOrThrow7));
                skuDetailsInfo.setSubscriptionPeriod(cursor.getString(columnIndexOrThrow8));
                skuDetailsInfo.setFreeTrialPeriod(cursor.getString(columnIndexOrThrow9));
                skuDetailsInfo.setIntroductoryPriceAmountMicros(cursor.getLong(columnIndexOrThrow10));
                skuDetailsInfo.setIntroductoryPricePeriod(cursor.getString(columnIndexOrThrow11));
                skuDetailsInfo.setIntroductoryPrice(cursor.getString(columnIndexOrThrow12));
                skuDetailsInfo.setIntroductoryPriceCycles(cursor.getInt(columnIndexOrThrow13));
                skuDetailsInfo.setTitle(cursor.getString(columnIndexOrThrow14));
                skuDetailsInfo.setDescription(cursor.getString(columnIndexOrThrow15));
                skuDetailsInfo.setOriginalPrice(cursor.getString(columnIndexOrThrow16));
                skuDetailsInfo.setOriginalPriceAmountMicros(cursor.getLong(columnIndexOrThrow17));
                skuDetailsInfo.setIconUrl(cursor.getString(columnIndexOrThrow18));
            } else {
                skuDetailsInfo = null;
            }
            return skuDetailsInfo;
        } finally {
            cursor.close();
            acquire.k0();
        }
    }

    @Override
    public void insert(SkuDetailsInfo skuDetailsInfo) {
        db.b();
        db.c();
        try {
            insertOrReplaceAdapter.h(skuDetailsInfo);
            db.r();
        } finally {
            db.g();
        }
    }

    @Override
    public String findTypeBySku(String sku) {
        final z0.d_2 acquire = z0.d_2.h("SELECT type FROM SkuDetails WHERE sku = (?)", 1);
        if (sku == null) {
            acquire.R(1);
        } else {
            acquire.o(1, sku);
        }
        db.b();
        Cursor cursor = b1.c_2.b(db, acquire, false, null);
        try {
            String str;
            if (cursor.moveToFirst()) {
                str = cursor.getString(0);
            } else {
                str = null;
            }
            return str;
        } finally {
            cursor.close();
            acquire.k0();
        }
    }
}
