package valnetra;

import app.util.AppUtils;

public final class ValneTraDefaults {
    /**
     * tracer is passed to the optional implementation's constructor in ValneTra.
     */
    public static final ServiceModule tracer = new ServiceModule();
    public static final AppUtils storage = new AppUtils();
}
