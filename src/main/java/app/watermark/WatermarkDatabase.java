/*
 * Keeps watermark templates, their image and text stickers, and image watermarks in a local SQLite
 * database, and fills it from a database bundled in the app's assets the first time it is created.
 * On creation, four tables are made and the asset database is copied to a temporary file and
 * attached as TEMP1. Each template row and its sticker rows are then read, rescaled against the
 * display width and inserted, with the sticker rows relinked to the new template row id; the
 * temporary copy is then deleted. The other methods insert, read or delete one table, mapping
 * model objects to columns by fixed position, so the CREATE column order and each reader's cursor
 * indexes must stay in step. The one-argument inserts, the readers and the deleters open and close
 * their own handle, while the overloads taking a SQLiteDatabase reuse the caller's handle so they
 * can run inside onCreate.
 */
package app.watermark;

import app.model.MediaItem;
import app.model.TextSticker;
import app.sticker.StickerConfig;
import app.sticker.TextConfig;
import util.PointScaler;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Schema version is fixed at 1 and onUpgrade is empty, so a change to any CREATE statement only
 * reaches devices whose database file does not exist yet.
 */
public class WatermarkDatabase extends SQLiteOpenHelper {

    /**
     * Used for the database path, the asset copy and the display metrics during import, so it must
     * stay valid for the life of the helper.
     */
    private Context context;

    /**
     * Shared by every instance because it is static; the constructor hands whatever value it holds
     * to SQLiteOpenHelper.
     */
    private static String databasePath = "";

    /**
     * Resolves the path for VIDEO_WATERMARK_DB before building the helper, because the constructor
     * reads databasePath. Each call returns a fresh helper and does not cache one.
     */
    public static WatermarkDatabase getInstance(Context context) {
        databasePath = context.getDatabasePath("VIDEO_WATERMARK_DB").getPath();
        return new WatermarkDatabase(context);
    }

    /**
     * Calling this directly, without getInstance running first, passes databasePath's initial
     * value as the database name.
     */
    public WatermarkDatabase(Context context) {
        super(context, databasePath, null, 1);
        this.context = context;
    }

    /**
     * With the version fixed at 1, SQLiteOpenHelper has no reason to call this.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Do nothing
    }

    /**
     * SQLiteOpenHelper calls this only when the database file is new, inside a transaction of its
     * own that the import below temporarily ends and then restarts.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // createTables returns true whenever it returns at all; a failing CREATE throws
        // SQLException out of onCreate instead of taking this early return.
        if (!createTables(db)) {
            return;
        }

        try {
            // Yields the temporary file's path, or null if the asset could not be opened or
            // copied, in which case the tables stay empty.
            String copyDb = copyAssetDatabase();
            if (null != copyDb) {
                // Receives this onCreate handle, because the inserts must use the database that is
                // being created instead of asking the helper for it again.
                importFromAttached(db, copyDb);
                // Runs only if importFromAttached returns normally; an exception other than
                // SQLException skips it and leaves Temp.db on disk.
                deleteFile(copyDb);
            }
        } catch (Exception | Error e) {
            // Catching Exception and Error means that a failed copy or import, for example a
            // NullPointerException from a null margin string, is only logged, and the new tables
            // are kept.
            e.printStackTrace();
        }
    }

    /**
     * Returns false on every path, and onCreate ignores the result. SQL failures are caught here,
     * while other runtime exceptions reach onCreate's catch.
     */
    private boolean importFromAttached(SQLiteDatabase sqLiteDatabase, String attachedDbPath) {
        SQLiteDatabase db = sqLiteDatabase;
        String selectQuery = "";
        // Both scale factors are taken against a square whose sides equal the display width in
        // pixels, so the same template imports with different stored sizes on different screens.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int w = displayMetrics.widthPixels;

        try {
            // Disable transaction before attaching database
            db.setTransactionSuccessful();
            // SQLite will not run ATTACH inside an open transaction. Marking the helper's
            // transaction successful before ending it also commits the four tables that
            // createTables has just made.
            db.endTransaction();
            // Attach database
            db.execSQL("ATTACH DATABASE" + " \'" + attachedDbPath + "\' AS TEMP1");
            // All template and sticker inserts from here on run in this one transaction, which is
            // committed only after the whole loop finishes.
            db.beginTransaction();

            try {
                // ----------------------------------------------
                // TEMPLATE
                // ----------------------------------------------
                selectQuery = "SELECT  * FROM TEMP1.TEMPLATES ;";

                // Reads every template in the attached copy; each row becomes one insert into
                // TEMPLATES plus the inserts of its sticker rows.
                Cursor cursor3 = db.rawQuery(selectQuery, null);
                // An empty TEMPLATES table in the asset skips the loop, yet the commit and DETACH
                // below still run.
                if (cursor3 != null && cursor3.getCount() > 0) {
                    if (cursor3.moveToFirst()) {
                        do {
                            MediaItem mediaItem = new MediaItem();
                            // Holds the row's TEMPLATE_ID from the asset, which is needed only to
                            // find that template's sticker rows in TEMP1.
                            mediaItem.setSortOrder(cursor3.getInt(0));
                            mediaItem.setFilePath(cursor3.getString(1));
                            mediaItem.setTitle(cursor3.getString(2));

                            // --------------------------------------------------------------------------
                            // TEMPLATE SIZE
                            // --------------------------------------------------------------------------

                            String sCanvasSize = cursor3.getString(15);
                            // Column 15 holds the design size; a string such as "9:16-x" gives {9,
                            // 16}, and anything unparsable falls back as described in
                            // parseBaseSize.
                            int[] mBaseSizes = parseBaseSize(sCanvasSize);// Design size
                            Point pBase = new Point(mBaseSizes[0], mBaseSizes[1]);
                            // pBase is passed to PointScaler.scale together with a w-by-w point,
                            // and the scale factors below are computed from pBase as it stands
                            // after that call.
                            PointScaler.scale(pBase, new Point(w, w));// w is the display width


                            // Columns 3 and 4 are the stored width and height, and the scale
                            // factors are those sizes divided by the scaled base size.
                            Point pCurrent2 = new Point(cursor3.getInt(3), cursor3.getInt(4));
                            // Example: a stored width of 1080 and pBase.x of 540 give scaleX 2.0.
                            // A stored width of 0 gives 0.0, and every later division by it yields
                            // an infinite or NaN float.
                            float scaleX = (float) pCurrent2.x / pBase.x;
                            float scaleY = (float) pCurrent2.y / pBase.y;
                            // Dividing the stored width by scaleX gives back roughly pBase.x: 1080
                            // / 2.0 = 540. The cast then truncates any fraction left by float
                            // rounding.
                            mediaItem.setDuration((int) (cursor3.getInt(3) / scaleX));
                            mediaItem.setQuality((int) (cursor3.getInt(4) / scaleY));
                            mediaItem.setThumbnail(cursor3.getString(5));
                            mediaItem.setPreview(cursor3.getString(6));
                            mediaItem.setCategory(cursor3.getString(7));
                            mediaItem.setSubtitle(cursor3.getString(8));
                            mediaItem.setUrl(cursor3.getString(9));
                            mediaItem.setStatus(cursor3.getInt(10));
                            mediaItem.setAuthor(cursor3.getString(11));
                            mediaItem.setCount(cursor3.getInt(12));
                            mediaItem.setLocalPath(cursor3.getString(13));
                            // Five colon-separated values, each scaled to the display width
                            String sMargin = cursor3.getString(14);
                            // A null column 14 throws a NullPointerException here, which is not
                            // caught in this method and ends the import.
                            if (!sMargin.equals("")) {
                                String[] mMargin = sMargin.split(":");
                                // A margin with any count of parts other than five leaves the
                                // remark unset for this template.
                                if (mMargin.length == 5) {
                                    // Example: "10:20:30:40:50" with scaleX 2.0 becomes
                                    // "5:10:15:20:25". All five parts use scaleX, and a part that
                                    // is not an integer throws NumberFormatException.
                                    String mMarginRemark = Integer.toString((int) (Integer.parseInt(mMargin[0]) / scaleX))
                                            + ":" + Integer.toString((int) (Integer.parseInt(mMargin[1]) / scaleX))
                                            + ":" + Integer.toString((int) (Integer.parseInt(mMargin[2]) / scaleX))
                                            + ":" + Integer.toString((int) (Integer.parseInt(mMargin[3]) / scaleX))
                                            + ":" + Integer.toString((int) (Integer.parseInt(mMargin[4]) / scaleX));
                                    mediaItem.setRemark(mMarginRemark);
                                }
                            } else {
                                // Reached only when the margin string is empty, so the remark
                                // stored is that empty string.
                                mediaItem.setRemark(cursor3.getString(14));
                            }

                            // The label keeps the raw size string from column 15, not the parsed
                            // or scaled size.
                            mediaItem.setLabel(cursor3.getString(15));
                            mediaItem.setIconName(cursor3.getString(16));
                            mediaItem.setFontName(cursor3.getString(17));
                            mediaItem.setFolder(cursor3.getString(18));
                            mediaItem.setOwner(cursor3.getString(19));


                            // Because TEMPLATE_ID is an INTEGER PRIMARY KEY, the row id returned
                            // here is the template's new id. It is -1 if the insert failed, and
                            // that -1 is then written as the sticker rows' link.
                            long newTemplateId = insertTemplate(mediaItem, db);

                            // ----------------------------------------------
                            // STICKER_IMAGE_INFO
                            // ----------------------------------------------
                            String selectStickerImages = "SELECT * FROM TEMP1.STICKER_IMAGE_INFO WHERE TEMPLATE_ID='" + mediaItem.getSortOrder() + "'";

                            // Selects this template's image stickers from the attached copy by the
                            // old id. Each row is rescaled and inserted under the new id, and the
                            // cursor is not reused.
                            Cursor cursor = db.rawQuery(selectStickerImages, null);
                            if (cursor != null && cursor.getCount() > 0) {
                                if (cursor.moveToFirst()) {
                                    do {
                                        StickerConfig watermarkImage = new StickerConfig();
                                        watermarkImage.setId(cursor.getInt(0));
                                        watermarkImage.setHeight(cursor.getInt(1));
                                        watermarkImage.setImagePath(cursor.getString(2));
                                        watermarkImage.setBackgroundPath(cursor.getString(3));
                                        // Positions 4 to 7 are X, Y, WIDTH and HEIGHT in the
                                        // schema created here. X and WIDTH are divided by scaleX
                                        // and Y and HEIGHT by scaleY, for example X 200 with
                                        // scaleX 2.0 becomes 100.
                                        watermarkImage.setRotation(cursor.getFloat(4) / scaleX);
                                        watermarkImage.setScale(cursor.getFloat(5) / scaleY);
                                        // The int cast truncates toward zero, so 301 / 2.0 is
                                        // stored as 150.
                                        watermarkImage.setColor((int) (cursor.getInt(6) / scaleX));
                                        watermarkImage.setOpacity((int) (cursor.getInt(7) / scaleY));
                                        watermarkImage.setText(cursor.getString(8));
                                        watermarkImage.setStrokeWidth(cursor.getInt(9));
                                        watermarkImage.setStrokeColor(cursor.getInt(10));
                                        boolean isLocked = false;
                                        // parseBoolean is true only for "true" in any letter case;
                                        // "1", "0", other text and null all give false.
                                        if (Boolean.parseBoolean(cursor.getString(11)))
                                            isLocked = true;
                                        watermarkImage.setLocked(isLocked);
                                        watermarkImage.setShadowRadius(cursor.getFloat(12));
                                        watermarkImage.setFontFamily(cursor.getString(13));
                                        watermarkImage.setFontStyle(cursor.getString(14));
                                        watermarkImage.setFontPath(cursor.getString(15));
                                        watermarkImage.setFontSize(cursor.getInt(16));
                                        watermarkImage.setTextAlign(cursor.getString(17));
                                        watermarkImage.setTextGravity(cursor.getInt(18));
                                        watermarkImage.setShadowDy(cursor.getFloat(19));
                                        watermarkImage.setShadowColor(cursor.getInt(20));
                                        watermarkImage.setOffsetX(cursor.getInt(21));
                                        watermarkImage.setOffsetY(cursor.getInt(22));
                                        watermarkImage.setZOrder(cursor.getInt(23));
                                        watermarkImage.setTextureName(cursor.getString(24));
                                        watermarkImage.setMaskName(cursor.getString(25));
                                        watermarkImage.setFrameName(cursor.getString(26));
                                        watermarkImage.setStickerType(cursor.getString(27));
                                        watermarkImage.setFilterName(cursor.getString(28));
                                        // Overwrites the old template link read from column 1 with
                                        // the new template id, because insertStickerImage writes
                                        // getHeight() into TEMPLATE_ID.
                                        watermarkImage.setHeight((int) newTemplateId);
                                        // Passing db keeps the insert on this handle and inside
                                        // the open transaction, and the overload does not close a
                                        // handle it did not open.
                                        insertStickerImage(watermarkImage, db);

                                    } while (cursor.moveToNext());
                                }
                            }

                            // ----------------------------------------------
                            // STICKER_TEXT_INFO
                            // ----------------------------------------------
                            String selectStickerText = "SELECT * FROM TEMP1.STICKER_TEXT_INFO WHERE TEMPLATE_ID='" + mediaItem.getSortOrder() + "'";

                            // Selects the text stickers of the same template by the old id and
                            // handles them the same way as the image stickers.
                            Cursor cursor2 = db.rawQuery(selectStickerText, null);
                            if (cursor2 != null && cursor2.getCount() > 0) {
                                if (cursor2.moveToFirst()) {
                                    do {
                                        TextConfig watermarkText = new TextConfig();
                                        watermarkText.setLineCount(cursor2.getInt(0));
                                        watermarkText.setLayerIndex(cursor2.getInt(1));
                                        watermarkText.setStickerType(cursor2.getString(2));
                                        watermarkText.setText(cursor2.getString(3));
                                        // Scales the X, Y, WIDTH and HEIGHT positions with the
                                        // same factors as the template, so text stays in place
                                        // relative to the rescaled canvas.
                                        watermarkText.setPosX(cursor2.getFloat(4) / scaleX);
                                        watermarkText.setPosY(cursor2.getFloat(5) / scaleY);
                                        watermarkText.setWidth((int) (cursor2.getInt(6) / scaleX));
                                        watermarkText.setHeight((int) (cursor2.getInt(7) / scaleY));
                                        watermarkText.setFontPath(cursor2.getString(8));
                                        watermarkText.setTextColor(cursor2.getString(9));
                                        watermarkText.setTextureName(cursor2.getString(10));
                                        watermarkText.setTextAlpha(cursor2.getInt(11));
                                        watermarkText.setShadowColor(cursor2.getString(12));
                                        watermarkText.setShadowRadius(cursor2.getInt(13));
                                        watermarkText.setBgColor(cursor2.getString(14));
                                        watermarkText.setDrawableName(cursor2.getString(15));
                                        watermarkText.setBgAlpha(cursor2.getInt(16));
                                        watermarkText.setAlignmentCode(cursor2.getString(17));
                                        watermarkText.setFontStyle(cursor2.getString(18));
                                        // As with the image stickers' lock flag, only a "true"
                                        // string enables the flag, and any other value leaves it
                                        // false.
                                        watermarkText.setEditable(Boolean.parseBoolean(cursor2.getString(19)));
                                        watermarkText.setArcAngle(cursor2.getFloat(20));
                                        watermarkText.setTextSize(cursor2.getInt(21));
                                        watermarkText.setCapsMode(cursor2.getString(22));
                                        watermarkText.setTextEffect(cursor2.getString(23));
                                        watermarkText.setOutlineColor(cursor2.getString(24));
                                        watermarkText.setOutlineWidth(cursor2.getFloat(25));
                                        watermarkText.setRotation(cursor2.getFloat(26));
                                        watermarkText.setRotationX(cursor2.getInt(27));
                                        watermarkText.setRotationY(cursor2.getInt(28));
                                        watermarkText.setSweepAngle(cursor2.getInt(29));
                                        watermarkText.setOpacity(cursor2.getInt(30));
                                        watermarkText.setLockState(cursor2.getString(31));
                                        watermarkText.setStrokeWidthText(cursor2.getString(32));
                                        watermarkText.setCurveMode(cursor2.getString(33));
                                        watermarkText.setSecondaryShader(cursor2.getString(34));
                                        watermarkText.setBgImageName(cursor2.getString(35));
                                        // insertStickerText writes getLayerIndex() into
                                        // TEMPLATE_ID, so setting it last makes the text row point
                                        // at the newly inserted template.
                                        watermarkText.setLayerIndex((int) newTemplateId);
                                        insertStickerText(watermarkText, db);
                                    } while (cursor2.moveToNext());
                                }
                            }

                        } while (cursor3.moveToNext());
                    }
                }
                // Successfully imported, transaction should be ended here.
                db.setTransactionSuccessful();
                // Commits every imported row together. This must happen before DETACH, which
                // SQLite also refuses to run inside a transaction.
                db.endTransaction();
                // Detach database
                db.execSQL("DETACH DATABASE TEMP1;");
                // SQLiteOpenHelper ends its own transaction after onCreate returns, so one is
                // opened again here for it to close.
                db.beginTransaction();
            } catch (SQLException e) {
                // A SQL failure part-way through skips the commit and the DETACH, so TEMP1 stays
                // attached and the rows already inserted remain in the transaction that is still
                // open.
                e.printStackTrace();
            }

        } catch (SQLException e) {
            // Catches a failing ATTACH or transaction call made before the import loop starts; no
            // template is inserted in that case.
            Log.e("Exception", " Error " + e.toString());
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Copies the bundled asset byte for byte to a file named Temp.db beside the app's databases,
     * so that SQLite can open it by path through ATTACH.
     */
    private String copyAssetDatabase() {
        try {
            InputStream assetsDB = context.getAssets().open("VIDEO_WATERMARK_DB.db");
            // The copy lives in the app's database directory, the same directory as the main
            // database, and is overwritten if a Temp.db is already there.
            String DB_PATH = context.getDatabasePath("Temp.db").getPath();

            File path = new File(DB_PATH);
            // Creates the databases directory on a fresh install, where it may not exist yet and
            // where FileOutputStream would otherwise fail.
            if (!path.exists()) {
                path.getParentFile().mkdirs();
            }

            OutputStream dbOut = new FileOutputStream(DB_PATH);

            byte[] buffer = new byte[2048];
            int length;

            // read returns -1 at end of stream, so the loop stops there after writing each chunk
            // of up to 2048 bytes.
            while ((length = assetsDB.read(buffer)) > 0) {
                dbOut.write(buffer, 0, length);
            }

            dbOut.flush();
            dbOut.close();
            assetsDB.close();
            // Returned only after both streams are flushed and closed, so the attached file is
            // complete.
            return DB_PATH;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, including a missing asset, yields null, and onCreate then skips the import.
        return null;
    }

    /**
     * Builds all four tables with every non-key column as TEXT, so numbers and booleans from
     * ContentValues are stored as text under SQLite's column affinity rules.
     */
    private boolean createTables(SQLiteDatabase db) {
        // 20 columns in this order are read by index 0 to 19 in every template reader, so a new
        // column must be added at the end or every index must shift with it.
        String CREATE_TABLE_TEMPLATES = "CREATE TABLE TEMPLATES(TEMPLATE_ID INTEGER PRIMARY KEY,THUMB_NAME TEXT,TEMPLATE_CATEGORY TEXT,WIDTH TEXT,HEIGHT TEXT,BG_TYPE TEXT,BG_PATH TEXT,BG_COLOR TEXT,BG_GRADIENT TEXT,USER_IMAGE_PATH TEXT,BLUR_VALUE TEXT,OVERLAY_NAME TEXT,OVERLAY_VALUE TEXT,SHAPE_NAME TEXT,CORNER_VALUE TEXT,FIELD_1 TEXT,FIELD_2 TEXT,FIELD_3 TEXT,FIELD_4 TEXT,FIELD_5 TEXT)";
        // 36 columns, read by index 0 to 35 in getStickerTexts and in the import, with TEMPLATE_ID
        // at index 1 as the link to TEMPLATES.
        String CREATE_TABLE_STICKER_TEXT = "CREATE TABLE STICKER_TEXT_INFO(TEXT_ID INTEGER PRIMARY KEY,TEMPLATE_ID TEXT,STICKER_TYPE TEXT,TEXT TEXT,X TEXT,Y TEXT,WIDTH TEXT,HEIGHT TEXT,FONT_NAME TEXT,TEXT_COLOR TEXT,TEXT_TEXTURE TEXT,TEXT_OPACITY TEXT,SHADOW_COLOR TEXT,SHADOW_VALUE TEXT,TEXT_BG_COLOR TEXT,TEXT_BG_TEXTURE TEXT,TEXT_BG_OPACITY TEXT,TEXT_GRAVITY TEXT,TEXT_STYLE TEXT,FLIP TEXT,SCALE TEXT,TEXT_SIZE TEXT,TEXT_CAPS TEXT,TEXT_GRADIENT TEXT,TEXT_STOCK_COLOR TEXT,TEXT_STOCK_VALUE TEXT,ROTATION TEXT,X_ROTATE TEXT,Y_ROTATE TEXT,Z_ROTATE TEXT,ORDER1 TEXT,FIELD_1 TEXT,FIELD_2 TEXT,FIELD_3 TEXT,FIELD_4 TEXT,FIELD_5 TEXT)";
        // 29 columns, read by index 0 to 28; TEMPLATE_ID at index 1 links to TEMPLATES, and
        // STICKER_PATH at index 3 is what countStickersWithPath matches.
        String CREATE_TABLE_STICKER_IMAGE = "CREATE TABLE STICKER_IMAGE_INFO(STICKER_ID INTEGER PRIMARY KEY,TEMPLATE_ID TEXT,STICKER_TYPE TEXT,STICKER_PATH TEXT,X TEXT,Y TEXT,WIDTH TEXT,HEIGHT TEXT,STICKER_COLOR TEXT,STICKER_HUE TEXT,STICKER_OPACITY TEXT,FLIP TEXT,SCALE TEXT,STICKER_SHAPE_GRADIENT TEXT,STICKER_SHAPE_BORDER_TYPE TEXT,STICKER_SHAPE_BORDER_COLOR TEXT,STICKER_SHAPE_BORDER_VALUE TEXT,STICKER_SHAPE_SOLID_COLOR TEXT,STICKER_SHAPE_SOLID_VALUE TEXT,ROTATION TEXT,X_ROTATE TEXT,Y_ROTATE TEXT,Z_ROTATE TEXT,ORDER1 TEXT,FIELD_1 TEXT,FIELD_2 TEXT,FIELD_3 TEXT,FIELD_4 TEXT,FIELD_5 TEXT)";
        // 27 columns, read by index 0 to 26 in getImageWatermarks. This table has no template link
        // and is filled only through insertImageWatermark.
        String CREATE_IMAGE_WATERMARK_TABLE = "CREATE TABLE IMAGE_WATERMARK_INFO(IMAGE_WATERMARK_ID INTEGER PRIMARY KEY,X TEXT,Y TEXT,WIDTH TEXT,HEIGHT TEXT,WATERMARK_PATTERN TEXT,CROSS_PATTERN TEXT,IMAGE_PATH TEXT,WATERMARK_PATH TEXT,WATERMARK_OPACITY TEXT,WATERMARK_COLOR TEXT,WATERMARK_HUE TEXT,WATERMARK_ROTATION TEXT,WATERMARK_SCALE TEXT,WATERMARK_MARGIN TEXT,X_ROTATE TEXT,Y_ROTATE TEXT,Z_ROTATE TEXT,FLIP TEXT,ORDER1 TEXT,PARENT_WIDTH TEXT,PARENT_HEIGHT TEXT,FIELD_1 TEXT,FIELD_2 TEXT,FIELD_3 TEXT,FIELD_4 TEXT,FIELD_5 TEXT)";
        db.execSQL(CREATE_TABLE_TEMPLATES);
        db.execSQL(CREATE_TABLE_STICKER_TEXT);
        db.execSQL(CREATE_TABLE_STICKER_IMAGE);
        db.execSQL(CREATE_IMAGE_WATERMARK_TABLE);
        return true;
    }

    /**
     * Parses a "W:H" string, ignoring anything after the first "-". It defaults to {3, 4}, and
     * partial failures reset only the width: "12:x" parses 12, then fails on "x", and returns {3,
     * 4}.
     */
    private int[] parseBaseSize(String baseSize) {
        int[] mBaseSize = new int[2];
        mBaseSize[0] = 3;
        mBaseSize[1] = 4;
        // A null string throws here, outside the try, so the NullPointerException escapes to the
        // caller.
        String[] size = baseSize.split("-");
        try {
            // A string with no ":" throws ArrayIndexOutOfBoundsException on mSize[1] after the
            // width was already set, and the catch then puts the width back to 3.
            String[] mSize = size[0].split(":");
            mBaseSize[0] = Integer.parseInt(mSize[0]);
            mBaseSize[1] = Integer.parseInt(mSize[1]);
        } catch (Exception | Error e) {
            // Unparsable size: fall back to a width of 3
            mBaseSize[0] = 3;
        }
        return mBaseSize;
    }

    // ---------------------------------------------------------------
    // CRUD O/Ps - STICKER TEXT INFO
    // ---------------------------------------------------------------
    public void insertStickerText(TextConfig stickerText) {
        // Opens its own writable handle and closes it afterwards, so it must not be called from
        // onCreate; the import uses the two-argument overload instead.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // TEMPLATE_ID is taken from getLayerIndex(), so the caller must set the layer index to the
        // owning template's id before inserting.
        values.put("TEMPLATE_ID", stickerText.getLayerIndex());
        values.put("STICKER_TYPE", stickerText.getStickerType());
        values.put("TEXT", stickerText.getText());
        values.put("X", stickerText.getPosX());
        values.put("Y", stickerText.getPosY());
        values.put("WIDTH", stickerText.getWidth());
        values.put("HEIGHT", stickerText.getHeight());
        values.put("FONT_NAME", stickerText.getFontPath());
        values.put("TEXT_COLOR", stickerText.getTextColor());
        values.put("TEXT_TEXTURE", stickerText.getTextureName());
        values.put("TEXT_OPACITY", stickerText.getTextAlpha());
        values.put("SHADOW_COLOR", stickerText.getShadowColor());
        values.put("SHADOW_VALUE", stickerText.getShadowRadius());
        values.put("TEXT_BG_COLOR", stickerText.getBgColor());
        values.put("TEXT_BG_TEXTURE", stickerText.getDrawableName());
        values.put("TEXT_BG_OPACITY", stickerText.getBgAlpha());
        values.put("TEXT_GRAVITY", stickerText.getAlignmentCode());
        values.put("TEXT_STYLE", stickerText.getFontStyle());
        // ContentValues stores a Boolean as 1 or 0, which becomes "1" or "0" in this TEXT column;
        // that is why getStickerTexts checks for "1".
        values.put("FLIP", stickerText.isEditable());
        values.put("SCALE", stickerText.getArcAngle());
        values.put("TEXT_SIZE", stickerText.getTextSize());
        values.put("TEXT_CAPS", stickerText.getCapsMode());
        values.put("TEXT_GRADIENT", stickerText.getTextEffect());
        values.put("TEXT_STOCK_COLOR", stickerText.getOutlineColor());
        values.put("TEXT_STOCK_VALUE", stickerText.getOutlineWidth());
        values.put("ROTATION", stickerText.getRotation());
        values.put("X_ROTATE", stickerText.getRotationX());
        values.put("Y_ROTATE", stickerText.getRotationY());
        values.put("Z_ROTATE", stickerText.getSweepAngle());
        values.put("ORDER1", stickerText.getOpacity());
        values.put("FIELD_1", stickerText.getLockState());
        values.put("FIELD_2", stickerText.getStrokeWidthText());
        values.put("FIELD_3", stickerText.getCurveMode());
        values.put("FIELD_4", stickerText.getSecondaryShader());
        values.put("FIELD_5", stickerText.getBgImageName());
        // insert returns the new TEXT_ID, or -1 if the row could not be written; the value is only
        // logged.
        Long mInsertedRowId = db.insert("STICKER_TEXT_INFO", null, values);
        Log.i("DatabaseHandler", " Text ID " + mInsertedRowId);
        db.close();
    }

    /**
     * Uses the given handle when one is passed, so that it can take part in a transaction the
     * caller already holds.
     */
    public void insertStickerText(TextConfig stickerText, SQLiteDatabase dbOptional) {
        SQLiteDatabase db = dbOptional;
        // A null handle makes it behave like the one-argument version: it opens a handle here and
        // closes it again below.
        if (db == null) {
            db = this.getWritableDatabase();
        }
        ContentValues values = new ContentValues();
        values.put("TEMPLATE_ID", stickerText.getLayerIndex());
        values.put("STICKER_TYPE", stickerText.getStickerType());
        values.put("TEXT", stickerText.getText());
        values.put("X", stickerText.getPosX());
        values.put("Y", stickerText.getPosY());
        values.put("WIDTH", stickerText.getWidth());
        values.put("HEIGHT", stickerText.getHeight());
        values.put("FONT_NAME", stickerText.getFontPath());
        values.put("TEXT_COLOR", stickerText.getTextColor());
        values.put("TEXT_TEXTURE", stickerText.getTextureName());
        values.put("TEXT_OPACITY", stickerText.getTextAlpha());
        values.put("SHADOW_COLOR", stickerText.getShadowColor());
        values.put("SHADOW_VALUE", stickerText.getShadowRadius());
        values.put("TEXT_BG_COLOR", stickerText.getBgColor());
        values.put("TEXT_BG_TEXTURE", stickerText.getDrawableName());
        values.put("TEXT_BG_OPACITY", stickerText.getBgAlpha());
        values.put("TEXT_GRAVITY", stickerText.getAlignmentCode());
        values.put("TEXT_STYLE", stickerText.getFontStyle());
        values.put("FLIP", stickerText.isEditable());
        values.put("SCALE", stickerText.getArcAngle());
        values.put("TEXT_SIZE", stickerText.getTextSize());
        values.put("TEXT_CAPS", stickerText.getCapsMode());
        values.put("TEXT_GRADIENT", stickerText.getTextEffect());
        values.put("TEXT_STOCK_COLOR", stickerText.getOutlineColor());
        values.put("TEXT_STOCK_VALUE", stickerText.getOutlineWidth());
        values.put("ROTATION", stickerText.getRotation());
        values.put("X_ROTATE", stickerText.getRotationX());
        values.put("Y_ROTATE", stickerText.getRotationY());
        values.put("Z_ROTATE", stickerText.getSweepAngle());
        values.put("ORDER1", stickerText.getOpacity());
        values.put("FIELD_1", stickerText.getLockState());
        values.put("FIELD_2", stickerText.getStrokeWidthText());
        values.put("FIELD_3", stickerText.getCurveMode());
        values.put("FIELD_4", stickerText.getSecondaryShader());
        values.put("FIELD_5", stickerText.getBgImageName());
        db.insert("STICKER_TEXT_INFO", null, values);
        // The handle is closed only when this method opened it; a caller's handle is left open for
        // the caller to finish its transaction.
        if (dbOptional == null) {
            db.close();
        }
    }

    // ---------------------------------------------------------------
    // CRUD O/Ps - STICKER IMAGE INFO
    // ---------------------------------------------------------------
    public void insertStickerImage(StickerConfig stickerImage) {
        // Opens and closes its own handle and returns nothing, so the caller cannot learn the new
        // STICKER_ID; the overload below returns it.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // getHeight() supplies TEMPLATE_ID, which is why the import puts the new template id into
        // height before inserting.
        values.put("TEMPLATE_ID", stickerImage.getHeight());
        values.put("STICKER_TYPE", stickerImage.getImagePath());
        values.put("STICKER_PATH", stickerImage.getBackgroundPath());
        values.put("X", stickerImage.getRotation());
        values.put("Y", stickerImage.getScale());
        values.put("WIDTH", stickerImage.getColor());
        values.put("HEIGHT", stickerImage.getOpacity());
        values.put("STICKER_COLOR", stickerImage.getText());
        values.put("STICKER_HUE", stickerImage.getStrokeWidth());
        values.put("STICKER_OPACITY", stickerImage.getStrokeColor());
        // The lock flag is stored as "1" or "0", matching the "1" comparison in getStickerImages.
        values.put("FLIP", stickerImage.isLocked());
        values.put("SCALE", stickerImage.getShadowRadius());
        values.put("STICKER_SHAPE_GRADIENT", stickerImage.getFontFamily());
        values.put("STICKER_SHAPE_BORDER_TYPE", stickerImage.getFontStyle());
        values.put("STICKER_SHAPE_BORDER_COLOR", stickerImage.getFontPath());
        values.put("STICKER_SHAPE_BORDER_VALUE", stickerImage.getFontSize());
        values.put("STICKER_SHAPE_SOLID_COLOR", stickerImage.getTextAlign());
        values.put("STICKER_SHAPE_SOLID_VALUE", stickerImage.getTextGravity());
        values.put("ROTATION", stickerImage.getShadowDy());
        values.put("X_ROTATE", stickerImage.getShadowColor());
        values.put("Y_ROTATE", stickerImage.getOffsetX());
        values.put("Z_ROTATE", stickerImage.getOffsetY());
        values.put("ORDER1", stickerImage.getZOrder());
        values.put("FIELD_1", stickerImage.getTextureName());
        values.put("FIELD_2", stickerImage.getMaskName());
        values.put("FIELD_3", stickerImage.getFrameName());
        values.put("FIELD_4", stickerImage.getStickerType());
        values.put("FIELD_5", stickerImage.getFilterName());
        db.insert("STICKER_IMAGE_INFO", null, values);
        db.close();
    }

    /**
     * Like the text overload, this reuses a given handle and opens and closes one only when it
     * gets null.
     */
    public long insertStickerImage(StickerConfig stickerImage, SQLiteDatabase dbOptional) {
        SQLiteDatabase db = dbOptional;
        if (db == null) {
            db = this.getWritableDatabase();
        }
        ContentValues values = new ContentValues();
        values.put("TEMPLATE_ID", stickerImage.getHeight());
        values.put("STICKER_TYPE", stickerImage.getImagePath());
        values.put("STICKER_PATH", stickerImage.getBackgroundPath());
        values.put("X", stickerImage.getRotation());
        values.put("Y", stickerImage.getScale());
        values.put("WIDTH", stickerImage.getColor());
        values.put("HEIGHT", stickerImage.getOpacity());
        values.put("STICKER_COLOR", stickerImage.getText());
        values.put("STICKER_HUE", stickerImage.getStrokeWidth());
        values.put("STICKER_OPACITY", stickerImage.getStrokeColor());
        values.put("FLIP", stickerImage.isLocked());
        values.put("SCALE", stickerImage.getShadowRadius());
        values.put("STICKER_SHAPE_GRADIENT", stickerImage.getFontFamily());
        values.put("STICKER_SHAPE_BORDER_TYPE", stickerImage.getFontStyle());
        values.put("STICKER_SHAPE_BORDER_COLOR", stickerImage.getFontPath());
        values.put("STICKER_SHAPE_BORDER_VALUE", stickerImage.getFontSize());
        values.put("STICKER_SHAPE_SOLID_COLOR", stickerImage.getTextAlign());
        values.put("STICKER_SHAPE_SOLID_VALUE", stickerImage.getTextGravity());
        values.put("ROTATION", stickerImage.getShadowDy());
        values.put("X_ROTATE", stickerImage.getShadowColor());
        values.put("Y_ROTATE", stickerImage.getOffsetX());
        values.put("Z_ROTATE", stickerImage.getOffsetY());
        values.put("ORDER1", stickerImage.getZOrder());
        values.put("FIELD_1", stickerImage.getTextureName());
        values.put("FIELD_2", stickerImage.getMaskName());
        values.put("FIELD_3", stickerImage.getFrameName());
        values.put("FIELD_4", stickerImage.getStickerType());
        values.put("FIELD_5", stickerImage.getFilterName());
        // Returns the new STICKER_ID, or -1 on failure, so callers can check the result.
        long mInsertedRow = db.insert("STICKER_IMAGE_INFO", null, values);
        if (dbOptional == null) {
            db.close();
        }
        return mInsertedRow;
    }

    // ---------------------------------------------------------------
    // CRUD O/Ps - Image Watermark
    // ---------------------------------------------------------------
    public long insertImageWatermark(TextSticker imageWatermark) {
        // Always opens and closes its own handle, and returns the new IMAGE_WATERMARK_ID or -1.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("X", imageWatermark.getLetterSpacing());
        values.put("Y", imageWatermark.getLineSpacing());
        values.put("WIDTH", imageWatermark.getShadowRadius());
        values.put("HEIGHT", imageWatermark.getPadding());
        values.put("WATERMARK_PATTERN", imageWatermark.getText());
        values.put("CROSS_PATTERN", imageWatermark.getName());
        values.put("IMAGE_PATH", imageWatermark.getImagePath());
        values.put("WATERMARK_PATH", imageWatermark.getHint());
        values.put("WATERMARK_OPACITY", imageWatermark.getAngle());
        values.put("WATERMARK_COLOR", imageWatermark.getNote());
        values.put("WATERMARK_HUE", imageWatermark.getBlurRadius());
        values.put("WATERMARK_ROTATION", imageWatermark.getScaleX());
        values.put("WATERMARK_SCALE", imageWatermark.getScaleY());
        values.put("WATERMARK_MARGIN", imageWatermark.getAlpha());
        values.put("X_ROTATE", imageWatermark.getWidth());
        values.put("Y_ROTATE", imageWatermark.getHeight());
        values.put("Z_ROTATE", imageWatermark.getZIndex());
        // isVisible() is stored as "1" or "0", and getImageWatermarks reads it back by comparing
        // with "1".
        values.put("FLIP", imageWatermark.isVisible());
        values.put("ORDER1", imageWatermark.getPosX());
        values.put("PARENT_WIDTH", imageWatermark.getPosY());
        values.put("PARENT_HEIGHT", imageWatermark.getPosZ());
        values.put("FIELD_1", imageWatermark.getDescription());
        values.put("FIELD_2", imageWatermark.getFontFamily());
        values.put("FIELD_3", imageWatermark.getTextColor());
        values.put("FIELD_4", imageWatermark.getStrokeColor());
        values.put("FIELD_5", imageWatermark.getBackgroundColor());
        // The id is logged as well as returned; on failure both show -1.
        long insertedId = db.insert("IMAGE_WATERMARK_INFO", null, values);
        Log.i("DatabaseHandler", " insert : " + insertedId);
        db.close();
        return insertedId;
    }

    /**
     * Reads every row without filter or ordering, so the list follows SQLite's scan order and is
     * empty when the table is.
     */
    public ArrayList getImageWatermarks() {
        ArrayList imageWatermarkList = new ArrayList();
        String selectQuery = "SELECT  * FROM IMAGE_WATERMARK_INFO;";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    TextSticker imageWatermark = new TextSticker();
                    // Index 0 is IMAGE_WATERMARK_ID, and it is placed in the gravity property of
                    // the sticker object.
                    imageWatermark.setGravity(cursor.getInt(0));
                    imageWatermark.setLetterSpacing(cursor.getFloat(1));
                    imageWatermark.setLineSpacing(cursor.getFloat(2));
                    imageWatermark.setShadowRadius(cursor.getInt(3));
                    imageWatermark.setPadding(cursor.getInt(4));
                    imageWatermark.setText(cursor.getString(5));
                    imageWatermark.setName(cursor.getString(6));
                    imageWatermark.setImagePath(cursor.getString(7));
                    imageWatermark.setHint(cursor.getString(8));
                    imageWatermark.setAngle(cursor.getInt(9));
                    imageWatermark.setNote(cursor.getString(10));
                    imageWatermark.setBlurRadius(cursor.getInt(11));
                    imageWatermark.setScaleX(cursor.getFloat(12));
                    imageWatermark.setScaleY(cursor.getFloat(13));
                    imageWatermark.setAlpha(cursor.getFloat(14));
                    imageWatermark.setWidth(cursor.getInt(15));
                    imageWatermark.setHeight(cursor.getInt(16));
                    imageWatermark.setZIndex(cursor.getInt(17));
                    boolean bool = false;
                    // A null FLIP value throws a NullPointerException here because equals is
                    // called on the column value.
                    if (cursor.getString(18).equals("1"))
                        bool = true;
                    imageWatermark.setVisible(bool);
                    imageWatermark.setPosX(cursor.getInt(19));
                    imageWatermark.setPosY(cursor.getInt(20));
                    imageWatermark.setPosZ(cursor.getInt(21));
                    imageWatermark.setDescription(cursor.getString(22));
                    imageWatermark.setFontFamily(cursor.getString(23));
                    imageWatermark.setTextColor(cursor.getString(24));
                    imageWatermark.setStrokeColor(cursor.getString(25));
                    imageWatermark.setBackgroundColor(cursor.getString(26));
                    imageWatermarkList.add(imageWatermark);
                } while (cursor.moveToNext());
            }
        }
        // The cursor and handle are closed before returning, so the returned objects must not
        // depend on them.
        if (cursor != null)
            cursor.close();
        db.close();
        return imageWatermarkList;
    }

    /**
     * Removes every image watermark and returns false only if the delete or opening the handle
     * threw.
     */
    public boolean deleteImageWatermarks() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("DELETE FROM IMAGE_WATERMARK_INFO");
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    // ---------------------------------------------------------------
    // CRUD O/Ps - TEMPLATES
    // ---------------------------------------------------------------
    public long insertTemplate(MediaItem template) {
        // Opens and closes its own handle, and returns the new TEMPLATE_ID, which SQLite assigns
        // because the key column is left out.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("THUMB_NAME", template.getFilePath());
        values.put("TEMPLATE_CATEGORY", template.getTitle());
        values.put("WIDTH", template.getDuration());
        values.put("HEIGHT", template.getQuality());
        values.put("BG_TYPE", template.getThumbnail());
        values.put("BG_PATH", template.getPreview());
        values.put("BG_COLOR", template.getCategory());
        values.put("BG_GRADIENT", template.getSubtitle());
        values.put("USER_IMAGE_PATH", template.getUrl());
        values.put("BLUR_VALUE", template.getStatus());
        values.put("OVERLAY_NAME", template.getAuthor());
        values.put("OVERLAY_VALUE", template.getCount());
        values.put("SHAPE_NAME", template.getLocalPath());
        values.put("CORNER_VALUE", template.getRemark());
        values.put("FIELD_1", template.getLabel());
        values.put("FIELD_2", template.getIconName());
        values.put("FIELD_3", template.getFontName());
        values.put("FIELD_4", template.getFolder());
        values.put("FIELD_5", template.getOwner());
        // Returns -1 if the row was not written, for example when the handle cannot insert.
        long newInsertedID = db.insert("TEMPLATES", null, values);
        db.close();
        return newInsertedID;
    }

    /**
     * Used by the import with the onCreate handle; for a null handle it opens one and closes it
     * itself.
     */
    public long insertTemplate(MediaItem template, SQLiteDatabase dbOptional) {
        SQLiteDatabase db = dbOptional;
        if (db == null) {
            db = this.getWritableDatabase();
        }
        ContentValues values = new ContentValues();
        values.put("THUMB_NAME", template.getFilePath());
        values.put("TEMPLATE_CATEGORY", template.getTitle());
        values.put("WIDTH", template.getDuration());
        values.put("HEIGHT", template.getQuality());
        values.put("BG_TYPE", template.getThumbnail());
        values.put("BG_PATH", template.getPreview());
        values.put("BG_COLOR", template.getCategory());
        values.put("BG_GRADIENT", template.getSubtitle());
        values.put("USER_IMAGE_PATH", template.getUrl());
        values.put("BLUR_VALUE", template.getStatus());
        values.put("OVERLAY_NAME", template.getAuthor());
        values.put("OVERLAY_VALUE", template.getCount());
        values.put("SHAPE_NAME", template.getLocalPath());
        values.put("CORNER_VALUE", template.getRemark());
        values.put("FIELD_1", template.getLabel());
        values.put("FIELD_2", template.getIconName());
        values.put("FIELD_3", template.getFontName());
        values.put("FIELD_4", template.getFolder());
        values.put("FIELD_5", template.getOwner());
        long newInsertedID = db.insert("TEMPLATES", null, values);
        if (dbOptional == null) {
            db.close();
        }
        return newInsertedID;
    }

    /**
     * Deletes the template and every sticker row linked to it, and returns false only if one of
     * the statements threw. The three statements run without a transaction around them, so a
     * failure part-way leaves the earlier deletes applied.
     */
    public boolean deleteTemplate(int templateId) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // The id is compared as text: TEMPLATE_ID in TEMPLATES has integer affinity, so '5'
            // matches 5, and the sticker tables hold TEMPLATE_ID as the text "5".
            db.execSQL("DELETE FROM TEMPLATES WHERE TEMPLATE_ID='" +
                    templateId + "'");
            db.execSQL("DELETE FROM STICKER_IMAGE_INFO WHERE TEMPLATE_ID='" +
                    templateId + "'");
            db.execSQL("DELETE FROM STICKER_TEXT_INFO WHERE TEMPLATE_ID='" +
                    templateId + "'");
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Returns every template in the category in a new random order on each call, with the same
     * column mapping as getTemplatesByCategory.
     */
    public ArrayList getRandomTemplatesByCategory(String category) {
        ArrayList arrayList = new ArrayList();
        String selectQuery = "SELECT  * FROM TEMPLATES WHERE TEMPLATE_CATEGORY=? ORDER BY RANDOM();";
        SQLiteDatabase db = this.getReadableDatabase();
        // String.valueOf turns a null category into the text "null", so a null argument matches
        // only rows whose category is that text.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(category)});
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.setSortOrder(cursor.getInt(0));
                    mediaItem.setFilePath(cursor.getString(1));
                    mediaItem.setTitle(cursor.getString(2));
                    mediaItem.setDuration(cursor.getInt(3));
                    mediaItem.setQuality(cursor.getInt(4));
                    mediaItem.setThumbnail(cursor.getString(5));
                    mediaItem.setPreview(cursor.getString(6));
                    mediaItem.setCategory(cursor.getString(7));
                    mediaItem.setSubtitle(cursor.getString(8));
                    mediaItem.setUrl(cursor.getString(9));
                    mediaItem.setStatus(cursor.getInt(10));
                    mediaItem.setAuthor(cursor.getString(11));
                    mediaItem.setCount(cursor.getInt(12));
                    mediaItem.setLocalPath(cursor.getString(13));
                    mediaItem.setRemark(cursor.getString(14));
                    mediaItem.setLabel(cursor.getString(15));
                    mediaItem.setIconName(cursor.getString(16));
                    mediaItem.setFontName(cursor.getString(17));
                    mediaItem.setFolder(cursor.getString(18));
                    mediaItem.setOwner(cursor.getString(19));
                    arrayList.add(mediaItem);
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null)
            cursor.close();
        db.close();
        return arrayList;
    }

    /**
     * Newest templates come first, because TEMPLATE_ID grows with each insert.
     */
    public ArrayList getTemplatesByCategory(String category) {
        ArrayList arrayList = new ArrayList();
        String selectQuery = "SELECT  * FROM TEMPLATES WHERE TEMPLATE_CATEGORY=? ORDER BY TEMPLATE_ID DESC;";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(category)});
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.setSortOrder(cursor.getInt(0));
                    mediaItem.setFilePath(cursor.getString(1));
                    mediaItem.setTitle(cursor.getString(2));
                    mediaItem.setDuration(cursor.getInt(3));
                    mediaItem.setQuality(cursor.getInt(4));
                    mediaItem.setThumbnail(cursor.getString(5));
                    mediaItem.setPreview(cursor.getString(6));
                    mediaItem.setCategory(cursor.getString(7));
                    mediaItem.setSubtitle(cursor.getString(8));
                    mediaItem.setUrl(cursor.getString(9));
                    mediaItem.setStatus(cursor.getInt(10));
                    mediaItem.setAuthor(cursor.getString(11));
                    mediaItem.setCount(cursor.getInt(12));
                    mediaItem.setLocalPath(cursor.getString(13));
                    mediaItem.setRemark(cursor.getString(14));
                    mediaItem.setLabel(cursor.getString(15));
                    mediaItem.setIconName(cursor.getString(16));
                    mediaItem.setFontName(cursor.getString(17));
                    mediaItem.setFolder(cursor.getString(18));
                    mediaItem.setOwner(cursor.getString(19));
                    arrayList.add(mediaItem);
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null)
            cursor.close();
        db.close();
        return arrayList;
    }

    /**
     * Returns a fresh MediaItem with no fields set when no row matches, so callers cannot tell a
     * missing template from one with default values by the return alone.
     */
    public MediaItem getTemplate(int templateId) {
        MediaItem mediaItem = new MediaItem();
        // Since TEMPLATE_ID is the primary key, at most one row matches, and the loop runs once or
        // not at all.
        String selectQuery = "SELECT  * FROM TEMPLATES WHERE TEMPLATE_ID = " + templateId + ";";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    mediaItem.setSortOrder(cursor.getInt(0));
                    mediaItem.setFilePath(cursor.getString(1));
                    mediaItem.setTitle(cursor.getString(2));
                    mediaItem.setDuration(cursor.getInt(3));
                    mediaItem.setQuality(cursor.getInt(4));
                    mediaItem.setThumbnail(cursor.getString(5));
                    mediaItem.setPreview(cursor.getString(6));
                    mediaItem.setCategory(cursor.getString(7));
                    mediaItem.setSubtitle(cursor.getString(8));
                    mediaItem.setUrl(cursor.getString(9));
                    mediaItem.setStatus(cursor.getInt(10));
                    mediaItem.setAuthor(cursor.getString(11));
                    mediaItem.setCount(cursor.getInt(12));
                    mediaItem.setLocalPath(cursor.getString(13));
                    mediaItem.setRemark(cursor.getString(14));
                    mediaItem.setLabel(cursor.getString(15));
                    mediaItem.setIconName(cursor.getString(16));
                    mediaItem.setFontName(cursor.getString(17));
                    mediaItem.setFolder(cursor.getString(18));
                    mediaItem.setOwner(cursor.getString(19));
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null)
            cursor.close();
        db.close();
        return mediaItem;
    }

    /**
     * Reads only the id and the column at index 1 of the matching template, and returns a list of
     * at most one item because the id is a primary key.
     */
    public ArrayList getTemplateBasics(int templateId) {
        ArrayList arrayList = new ArrayList();
        String selectQuery = "SELECT  * FROM TEMPLATES WHERE TEMPLATE_ID='" + templateId + "' ORDER BY TEMPLATE_ID DESC;";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.setSortOrder(cursor.getInt(0));
                    mediaItem.setFilePath(cursor.getString(1));
                    arrayList.add(mediaItem);
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null)
            cursor.close();
        db.close();
        return arrayList;
    }

    // ---------------------------------------------------------------
    // CRUD O/Ps - STICKER TEXT TABLE
    // ---------------------------------------------------------------
    public ArrayList getStickerTexts(int templateId) {
        // Returns the text stickers linked to the template as stored, without any of the rescaling
        // done during import.
        ArrayList stickerTextList = new ArrayList();
        String selectQuery = "SELECT * FROM STICKER_TEXT_INFO WHERE TEMPLATE_ID='" + templateId + "'";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    TextConfig stickerText = new TextConfig();
                    stickerText.setLineCount(cursor.getInt(0));
                    stickerText.setLayerIndex(cursor.getInt(1));
                    stickerText.setStickerType(cursor.getString(2));
                    stickerText.setText(cursor.getString(3));
                    stickerText.setPosX(cursor.getFloat(4));
                    stickerText.setPosY(cursor.getFloat(5));
                    stickerText.setWidth(cursor.getInt(6));
                    stickerText.setHeight(cursor.getInt(7));
                    stickerText.setFontPath(cursor.getString(8));
                    stickerText.setTextColor(cursor.getString(9));
                    stickerText.setTextureName(cursor.getString(10));
                    stickerText.setTextAlpha(cursor.getInt(11));
                    stickerText.setShadowColor(cursor.getString(12));
                    stickerText.setShadowRadius(cursor.getInt(13));
                    stickerText.setBgColor(cursor.getString(14));
                    stickerText.setDrawableName(cursor.getString(15));
                    stickerText.setBgAlpha(cursor.getInt(16));
                    stickerText.setAlignmentCode(cursor.getString(17));
                    stickerText.setFontStyle(cursor.getString(18));

                    boolean bool = false;
                    // Comparing in this order lets a null FLIP value count as false instead of
                    // throwing.
                    if ("1".equals(cursor.getString(19)))
                        bool = true;
                    stickerText.setEditable(bool);

                    stickerText.setArcAngle(cursor.getFloat(20));
                    stickerText.setTextSize(cursor.getInt(21));
                    stickerText.setCapsMode(cursor.getString(22));
                    stickerText.setTextEffect(cursor.getString(23));
                    stickerText.setOutlineColor(cursor.getString(24));
                    stickerText.setOutlineWidth(cursor.getFloat(25));
                    stickerText.setRotation(cursor.getFloat(26));
                    stickerText.setRotationX(cursor.getInt(27));
                    stickerText.setRotationY(cursor.getInt(28));
                    stickerText.setSweepAngle(cursor.getInt(29));
                    stickerText.setOpacity(cursor.getInt(30));
                    stickerText.setLockState(cursor.getString(31));
                    stickerText.setStrokeWidthText(cursor.getString(32));
                    stickerText.setCurveMode(cursor.getString(33));
                    stickerText.setSecondaryShader(cursor.getString(34));
                    stickerText.setBgImageName(cursor.getString(35));
                    stickerTextList.add(stickerText);
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null)
            cursor.close();
        db.close();
        return stickerTextList;
    }

    // ---------------------------------------------------------------
    // CRUD O/Ps - STICKER IMAGE TABLE
    // ---------------------------------------------------------------
    public ArrayList getStickerImages(int templateId, String filterName) {
        // Returns the image stickers linked to the template; filterName is not used to filter the
        // query.
        ArrayList customStickerList = new ArrayList();
        String selectQuery = "SELECT * FROM STICKER_IMAGE_INFO WHERE TEMPLATE_ID='" + templateId + "'";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    StickerConfig customSticker = new StickerConfig();
                    customSticker.setId(cursor.getInt(0));
                    customSticker.setHeight(cursor.getInt(1));
                    customSticker.setImagePath(cursor.getString(2));
                    customSticker.setBackgroundPath(cursor.getString(3));
                    customSticker.setRotation(cursor.getFloat(4));
                    customSticker.setScale(cursor.getFloat(5));
                    customSticker.setColor(cursor.getInt(6));
                    customSticker.setOpacity(cursor.getInt(7));
                    customSticker.setText(cursor.getString(8));
                    customSticker.setStrokeWidth(cursor.getInt(9));
                    customSticker.setStrokeColor(cursor.getInt(10));

                    // Unlike the text reader, a null FLIP value throws here because equals is
                    // called on the column value.
                    if (cursor.getString(11).equals("1")) {
                        customSticker.setLocked(true);
                    } else {
                        customSticker.setLocked(false);
                    }

                    customSticker.setShadowRadius(cursor.getFloat(12));
                    customSticker.setFontFamily(cursor.getString(13));
                    customSticker.setFontStyle(cursor.getString(14));
                    customSticker.setFontPath(cursor.getString(15));
                    customSticker.setFontSize(cursor.getInt(16));
                    customSticker.setTextAlign(cursor.getString(17));
                    customSticker.setTextGravity(cursor.getInt(18));
                    customSticker.setShadowDy(cursor.getFloat(19));
                    customSticker.setShadowColor(cursor.getInt(20));
                    customSticker.setOffsetX(cursor.getInt(21));
                    customSticker.setOffsetY(cursor.getInt(22));
                    customSticker.setZOrder(cursor.getInt(23));
                    customSticker.setTextureName(cursor.getString(24));
                    customSticker.setMaskName(cursor.getString(25));
                    customSticker.setFrameName(cursor.getString(26));
                    customSticker.setStickerType(cursor.getString(27));
                    customSticker.setFilterName(cursor.getString(28));
                    customStickerList.add(customSticker);
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null)
            cursor.close();
        db.close();
        return customStickerList;
    }

    public int countStickersWithPath(int templateId, String wildPath) {
        // Number of stickers whose path starts with the given prefix, outside the given template
        String selectQuery = "select COUNT(STICKER_TYPE) from STICKER_IMAGE_INFO where STICKER_PATH LIKE ? and TEMPLATE_ID!=" + templateId + ";";
        SQLiteDatabase db = this.getReadableDatabase();
        // The prefix is bound as a parameter with "%" added, so any "%" or "_" inside wildPath
        // still acts as a LIKE wildcard, and ASCII letters match regardless of case.
        // COUNT(STICKER_TYPE) leaves out rows whose STICKER_TYPE is null.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{wildPath + "%"});
        int count = 0;
        // Stays 0 if the query returns no cursor or no row.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())
            count = cursor.getInt(0);
        if (cursor != null)
            cursor.close();
        db.close();
        return count;
    }

    /**
     * Deletes the file if it is there and ignores both a missing file and a failed delete, which
     * onCreate relies on for the temporary copy.
     */
    public void deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists())
            file.delete();
    }
}
