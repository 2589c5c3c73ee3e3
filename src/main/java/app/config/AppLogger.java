package app.config;

/**
 * Tagged debug log of the DI wiring. Like VpnUtils.log, which it goes through, it writes nothing.
 */
public final class AppLogger {

    private AppLogger() {
    }

    public static void log(String tag, String msg) {
        VpnUtils.log(msg, tag);
    }
}
