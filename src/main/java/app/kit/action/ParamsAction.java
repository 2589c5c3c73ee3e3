/*
 * Contract for analytics callbacks that expose their parameters as an ordered map.
 */
package app.kit.action;

import java.util.LinkedHashMap;

import analytics.AnalyticsKit;
import app.kit.KitCallback;

public interface ParamsAction extends KitCallback {
    LinkedHashMap toMap(AnalyticsKit kit);
}
