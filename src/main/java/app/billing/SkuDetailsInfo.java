package app.billing;

import com.android.billingclient.api.SkuDetails;

public class SkuDetailsInfo {

    private String sku, type, price, title, subscriptionPeriod, originalPrice, iconUrl;
    private String priceCurrencyCode, description, introductoryPricePeriod, introductoryPrice, priceLabel, appId;
    private long priceAmountMicros, introductoryPriceAmountMicros, originalPriceAmountMicros;
    private int introductoryPriceCycles;
    private String freeTrialPeriod;

    public SkuDetailsInfo() {

    }

    public void setOriginalPriceAmountMicros(long originalPriceAmountMicros) {
        this.originalPriceAmountMicros = originalPriceAmountMicros;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIntroductoryPrice(String introductoryPrice) {
        this.introductoryPrice = introductoryPrice;
    }

    public void setPriceAmountMicros(long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubscriptionPeriod(String subscriptionPeriod) {
        this.subscriptionPeriod = subscriptionPeriod;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getFreeTrialPeriod() {
        return freeTrialPeriod;
    }

    public String getAppId() {
        return appId;
    }

    public String getDescription() {
        return description;
    }

    public long getIntroductoryPriceAmountMicros() {
        return introductoryPriceAmountMicros;
    }

    public int getIntroductoryPriceCycles() {
        return introductoryPriceCycles;
    }

    public String getIntroductoryPricePeriod() {
        return introductoryPricePeriod;
    }

    public String getPriceLabel() {
        return priceLabel;
    }

    public long getOriginalPriceAmountMicros() {
        return originalPriceAmountMicros;
    }

    public SkuDetailsInfo(SkuDetails details)
    {
        sku = details.m();
        type = details.s();
        price = details.p();
        price = details.p();
        introductoryPrice = details.j();
        priceAmountMicros = details.k();
        priceCurrencyCode = details.l();
        subscriptionPeriod = details.n();
        freeTrialPeriod = details.b();
        introductoryPriceAmountMicros = details.e();
        introductoryPricePeriod = details.g();
        description = details.d();
        introductoryPriceCycles = details.f();
        originalPrice = details.o();
        iconUrl = details.a();
        priceLabel = details.h();
        originalPriceAmountMicros = details.i();
        appId = details.c();

    }
    public String getType() {
        return type;
    }

    public String getIntroductoryPrice() {
        return introductoryPrice;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public String getSubscriptionPeriod() {
        return subscriptionPeriod;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setFreeTrialPeriod(String freeTrialPeriod) {
        this.freeTrialPeriod = freeTrialPeriod;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIntroductoryPriceAmountMicros(long introductoryPriceAmountMicros) {
        this.introductoryPriceAmountMicros = introductoryPriceAmountMicros;
    }

    public void setIntroductoryPriceCycles(int introductoryPriceCycles) {
        this.introductoryPriceCycles = introductoryPriceCycles;
    }

    public void setIntroductoryPricePeriod(String introductoryPricePeriod) {
        this.introductoryPricePeriod = introductoryPricePeriod;
    }

    public void setPriceLabel(String priceLabel) {
        this.priceLabel = priceLabel;
    }
}
