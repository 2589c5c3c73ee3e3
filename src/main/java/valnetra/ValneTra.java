/*
 * Holds a single ValneTraDefaults instance, chosen when the class initializes. It is loaded
 * reflectively from an optional implementation class if one is found, and built directly
 * otherwise. Load and construction failures are logged rather than thrown, and the static methods
 * only touch the chosen instance.
 */
package valnetra;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class ValneTra {
    public static ValneTraDefaults a;

    // Uses the optional implementation class when present, otherwise the default one.
    static {
        Level level = Level.WARNING;
        ValneTraDefaults valneTraImpl = null;
        Class cls;
        Throwable error;
        try {
            cls = Class.forName("io.valnetra.impl.SecretValneTraImpl$ValneTraImpl");
            error = null;
        } catch (ClassNotFoundException e) {
            // A missing class is the expected case, so it is logged at FINE; any other load error
            // stays at WARNING.
            level = Level.FINE;
            error = e;
            cls = null;
        } catch (Throwable e) {
            cls = null;
            error = e;
        }
        if (cls != null) {
            try {
                // The class must extend ValneTraDefaults and have a ServiceModule constructor; any
                // failure falls back to the default.
                valneTraImpl = (ValneTraDefaults) cls.asSubclass(ValneTraDefaults.class).getConstructor(new Class[]{ServiceModule.class}).newInstance(new Object[]{ValneTraDefaults.tracer});
            } catch (Throwable e) {
                error = e;
            }
        }
        if (valneTraImpl != null) {
            a = valneTraImpl;
        } else {
            a = new ValneTraDefaults();
        }
        // The error is logged even when the default instance was used, at the level set above.
        if (error != null) {
            Logger.getLogger(ValneTra.class.getName()).log(level, "Error during ValneTra.<clinit>", error);
        }
    }

    public static void a() {
        a.getClass();
    }

    public static void b() {
        a.getClass();
    }

    public static void c() {
        a.getClass();
    }

    public static void d() {
        a.getClass();
    }

    public static void e() {
        a.getClass();
    }

}
