// Stand-in for an internal class of the Insider SDK (not served here), under the name the app's
// merged Insider code calls it: the content optimizer's store of variables (b), content logs (c)
// and the cart.
package com.useinsider.insider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class m_2 {
    /** Registered variables by name, each as JSON. */
    public final Map<String, String> b = new ConcurrentHashMap<>();
    /** Content and variant ids of the variables read, by name, each as JSON. */
    public final Map<String, String> c = new ConcurrentHashMap<>();
    private final Map<String, InsiderProduct> cart = new ConcurrentHashMap<>();

    /** Reports a failure to the SDK. */
    public void g(Exception exception) {
        Insider.Instance.putException(exception);
    }

    /** Adds the product to the cart. */
    public void l(InsiderProduct product) {
        cart.put(product.getProductID(), product);
    }

    /** Removes the product with this id from the cart. */
    public void o(String productID) {
        cart.remove(productID);
    }
}
