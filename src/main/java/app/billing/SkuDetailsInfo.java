/*
 * Copies a Play Billing SkuDetails into a plain mutable bean, so price and subscription data can
 * be held and read without the library object. The copying constructor reads each value through
 * SkuDetails getters. It takes the details token and package name from the object's original JSON.
 * The empty constructor and the setters let callers build or patch an instance field by field.
 */
package app.billing;

import com.android.billingclient.api.SkuDetails;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetailsInfo {

    private String sku, type, price, title, subscriptionPeriod, originalPrice, iconUrl;
    private String priceCurrencyCode, description, introductoryPricePeriod, introductoryPrice, skuDetailsToken, packageName;
    /**
     * Micros amounts are the price times 1,000,000; for example, 1990000 is 1.99 in the currency
     * named by priceCurrencyCode.
     */
    private long priceAmountMicros, introductoryPriceAmountMicros, originalPriceAmountMicros;
    private int introductoryPriceCycles;
    private String freeTrialPeriod;

    /**
     * Leaves strings null and numbers zero, for filling through setters.
     */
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

    public String getPackageName() {
        return packageName;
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

    public String getSkuDetailsToken() {
        return skuDetailsToken;
    }

    public long getOriginalPriceAmountMicros() {
        return originalPriceAmountMicros;
    }

    /**
     * Reads every value from details in one pass; a null details throws NullPointerException at
     * the first getter.
     */
    public SkuDetailsInfo(SkuDetails details)
    {
        sku = details.getSku();
        type = details.getType();
        price = details.getPrice();
        price = details.getPrice();
        introductoryPrice = details.getIntroductoryPrice();
        priceAmountMicros = details.getPriceAmountMicros();
        priceCurrencyCode = details.getPriceCurrencyCode();
        subscriptionPeriod = details.getSubscriptionPeriod();
        freeTrialPeriod = details.getFreeTrialPeriod();
        introductoryPriceAmountMicros = details.getIntroductoryPriceAmountMicros();
        introductoryPricePeriod = details.getIntroductoryPricePeriod();
        description = details.getDescription();
        introductoryPriceCycles = details.getIntroductoryPriceCycles();
        originalPrice = details.getOriginalPrice();
        iconUrl = details.getIconUrl();
        originalPriceAmountMicros = details.getOriginalPriceAmountMicros();
        try {
            // SkuDetails 5.1.0 keeps these two only in its JSON
            JSONObject json = new JSONObject(details.getOriginalJson());
            // optString gives an empty string rather than null when a key is absent, so these two
            // fields are never null after a successful parse.
            skuDetailsToken = json.optString("skuDetailsToken");
            packageName = json.optString("packageName");
        } catch (JSONException e) {
            // Reached only when the JSON cannot be parsed; both fields then stay null, while every
            // field copied above is already set.
            e.printStackTrace();
        }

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

    public void setPackageName(String packageName) {
        this.packageName = packageName;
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

    public void setSkuDetailsToken(String skuDetailsToken) {
        this.skuDetailsToken = skuDetailsToken;
    }
}
