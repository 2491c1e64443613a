/*
 * Holds the fields of a Play Billing Purchase together with a user id in a plain mutable bean. It
 * is either filled from a Purchase in one step or built empty and filled through its setters.
 * Getters return whatever was copied at construction or set last; nothing is read from the
 * Purchase again afterwards.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

public class PurchaseInfo {

    private String orderId, packageName, productType, token, signature, obfuscatedAccountId, obfuscatedProfileId, sku, userId,developerPayload;
    private int quantity;
    private boolean acknowledged, autoRenewing;
    private long purchaseTime;

    /**
     * Leaves every string null, every number zero and both flags false, for callers that fill the
     * fields through setters.
     */
    public PurchaseInfo()
    {

    }
    public PurchaseInfo(Purchase p, String userId)
    {
        token = p.getPurchaseToken();
        packageName = p.getPackageName();
        // Only the first product of the purchase is kept; a purchase with an empty product list
        // throws IndexOutOfBoundsException here.
        sku = p.getProducts().get(0);
        this.userId = userId;
        purchaseTime = p.getPurchaseTime();
        orderId = p.getOrderId();
        quantity = p.getPurchaseState();
        signature = p.getSignature();
        acknowledged = p.isAcknowledged();
        autoRenewing = p.isAutoRenewing();
        productType = p.getOriginalJson();
        developerPayload = p.getDeveloperPayload();
        // If reading the account identifiers throws, for example because none are attached, both
        // ids stay null and construction still completes with every other field set.
        try{
            obfuscatedAccountId = p.getAccountIdentifiers().getObfuscatedAccountId();
            obfuscatedProfileId = p.getAccountIdentifiers().getObfuscatedProfileId();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSignature() {
        return signature;
    }

    public String getObfuscatedAccountId() {
        return obfuscatedAccountId;
    }

    public String getObfuscatedProfileId() {
        return obfuscatedProfileId;
    }

    public String getToken() {
        return token;
    }

    public String getProductType() {
        return productType;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getQuantity() {
        return quantity;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getSku() {
        return sku;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    public void setAcknowledged(boolean acknowledged) {
        this.acknowledged = acknowledged;
    }

    public void setAutoRenewing(boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setObfuscatedAccountId(String obfuscatedAccountId) {
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    public void setObfuscatedProfileId(String obfuscatedProfileId) {
        this.obfuscatedProfileId = obfuscatedProfileId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }
}
