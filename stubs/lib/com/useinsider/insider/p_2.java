// Stand-in for an internal class of the Insider SDK (not served here), under the name the app's
// merged Insider code calls it: the interactive push (carousel, slider or discovery) carried in the
// notification intent.
package com.useinsider.insider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class p_2 implements Serializable {
    /** The items, each a map of image_url, headline, description and deep-link values. */
    public final List<Object> a = new ArrayList<>();
    /** Non-zero for a slider, zero for a carousel. */
    public int b;
    /** The style: button text and colours. */
    public final Map<String, String> c = new HashMap<>();
}
