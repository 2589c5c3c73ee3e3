/*
 * Final settings type that adds no members to BaseAnalyticsSettings.
 */
package analytics;

public final class AnalyticsSettings extends BaseAnalyticsSettings {
}
