// Stand-in for Google Play Billing's ProductDetails: one product that can be bought.
package com.android.billingclient.api;

public class ProductDetails {
    private final String productId;

    /**
     * This takes the product id itself. Play Billing builds ProductDetails from the product's
     * JSON, in a constructor that apps can't call.
     */
    public ProductDetails(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
