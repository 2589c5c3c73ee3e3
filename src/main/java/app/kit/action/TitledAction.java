/*
 * Contract for analytics callbacks whose title depends on the analytics kit.
 */
package app.kit.action;

import analytics.AnalyticsKit;
import app.kit.KitCallback;

public interface TitledAction extends KitCallback {
    String getTitle(AnalyticsKit kit);
}
