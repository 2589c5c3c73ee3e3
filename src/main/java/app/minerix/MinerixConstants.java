/*
 * Holds one mutable static string visible to all code in the process; it is null until something
 * assigns it.
 */
package app.minerix;

public final class MinerixConstants {
    public static String cachedValue;
}
