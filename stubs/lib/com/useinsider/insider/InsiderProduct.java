// Stand-in for the Insider SDK's InsiderProduct (not served here): a product with its id, name and
// price, as the cart events send it.
package com.useinsider.insider;

import java.util.HashMap;
import java.util.Map;

public final class InsiderProduct {
    private final String productID;
    private final String name;
    private final double price;
    private final String currency;

    public InsiderProduct(String productID, String name, double price, String currency) {
        this.productID = productID;
        this.name = name;
        this.price = price;
        this.currency = currency;
    }

    public String getProductID() {
        return productID;
    }

    /** A product needs an id, a name and a currency. */
    public boolean isProductValid() {
        return productID != null && !productID.isEmpty() && name != null && !name.isEmpty() && currency != null;
    }

    public Map<String, Object> getProductSummary() {
        Map<String, Object> summary = new HashMap<>();
        summary.put("pid", productID);
        summary.put("name", name);
        summary.put("price", price);
        summary.put("currency", currency);
        return summary;
    }
}
