/*
 * Contract for analytics actions that give their properties both as an ordered map for an
 * AtomKitProvider and as a JSONObject.
 */
package app.kit.action;

import java.util.LinkedHashMap;

import org.json.JSONObject;

import analytics.AnalyticsKit;
import analytics2.AtomKitProvider;
import app.kit.KitCallback;

public interface JsonAction extends KitCallback {
    LinkedHashMap toParams(AtomKitProvider kit);

    JSONObject toJson(AnalyticsKit kit);
}
