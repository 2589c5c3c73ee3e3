package analytics;

/**
 * The platform type of a dispatcher. Events get it in getTitle/buildParams/toMap, and the settings
 * switch dispatchers on or off by it.
 */
public interface AnalyticsKit {
}
