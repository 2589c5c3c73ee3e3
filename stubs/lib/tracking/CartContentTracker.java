// Stand-in for the Insider SDK's cart content tracker (not served here), under the name the app's
// merged Insider code calls it: which content-optimizer variants showed each product, so that cart
// events are credited to them.
package tracking;

import com.useinsider.insider.Insider;
import com.useinsider.insider.InsiderProduct;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class CartContentTracker {
    private final ConcurrentHashMap<String, Set<Integer>> contents = new ConcurrentHashMap<>();

    /** Variant ids by product id. */
    public Map<String, Set<Integer>> getContents() {
        return contents;
    }

    /** The variants that showed the product; empty when none did. */
    public Set<Integer> getVariantIds(InsiderProduct product) {
        Set<Integer> ids = contents.get(product.getProductID());
        return ids == null ? Collections.emptySet() : new HashSet<>(ids);
    }

    /** Tags the cart event for one variant, with the product's summary. */
    public static void trackVariantEvent(int variantID, String event, InsiderProduct product) {
        Insider.Instance.tagEvent(event)
                .addInternalParameters(product.getProductSummary())
                .addParameterWithString("variant_id", String.valueOf(variantID))
                .build();
    }
}
