/*
 * Stand-in for Android's binding of a service of the app's own process (Robolectric answers every bindService
 * with a null binder): a service the manifest declares is created once and its onBind binder handed to the
 * connection, as the system does; a service the manifest does not declare is not bound (bindService false).
 * When its last connection unbinds, the service is told (onUnbind) and, unless it was started, destroyed and
 * forgotten, so the next bindService creates a new one.
 */
package hostshadow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowServiceBinding extends ShadowContextImpl {

    private static final Map<ComponentName, IBinder> BOUND = new HashMap<>();
    private static final Map<ComponentName, Service> CREATED = new HashMap<>();
    private static final Map<ComponentName, Set<ServiceConnection>> CONNECTIONS = new HashMap<>();
    private static final Set<ComponentName> STARTED = new HashSet<>();

    /**
     * The one instance of a declared service, created (attached, onCreate) on first use: a started service
     * and a bound one are the same object, as on a device. Null for a service the manifest does not declare.
     */
    public static Service instance(Intent intent) {
        ComponentName name = declared(intent);
        if (name == null) return null;
        if (!CREATED.containsKey(name)) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(name.getClassName());
                Service service = Robolectric.buildService(cls, intent).get();
                CREATED.put(name, service);
                service.onCreate();
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
        return CREATED.get(name);
    }

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName name = declared(intent);
        if (name == null) return false;
        if (!BOUND.containsKey(name)) {
            // Attached and created without running the main looper: bindService returns before any
            // connection is told, as on a device.
            Service service = instance(intent);
            if (service == null) return false;
            BOUND.put(name, service.onBind(intent));
        }
        CONNECTIONS.computeIfAbsent(name, k -> new HashSet<>()).add(connection);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, BOUND.get(name));
        return super.bindService(intent, connection, flags);
    }

    /**
     * The services whose last connection this was are unbound at once; their onUnbind (and, when not started,
     * onDestroy) run on the main thread afterwards, as on a device.
     */
    @Implementation
    @Override
    protected void unbindService(ServiceConnection connection) {
        super.unbindService(connection);
        for (ComponentName name : new ArrayList<>(CONNECTIONS.keySet())) {
            Set<ServiceConnection> connections = CONNECTIONS.get(name);
            if (!connections.remove(connection) || !connections.isEmpty()) continue;
            CONNECTIONS.remove(name);
            Service service = CREATED.get(name);
            boolean started = STARTED.contains(name);
            if (!started) {
                BOUND.remove(name);
                CREATED.remove(name);
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                service.onUnbind(new Intent().setComponent(name));
                if (!started) service.onDestroy();
            });
        }
    }

    /**
     * A started service (startForegroundService comes here too) stays when its connections unbind; stopService
     * and stopSelf aren't followed. Started is known here, not in instance(): Robolectric lists bound services
     * among the started ones, so the tests' runStarted hands bound ones to instance() as well.
     */
    @Implementation
    @Override
    protected ComponentName startService(Intent intent) {
        ComponentName name = declared(intent);
        if (name != null) STARTED.add(name);
        return super.startService(intent);
    }

    /** The manifest's service the intent names, or null where it declares none. */
    private static ComponentName declared(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
        if (info == null || info.serviceInfo == null) return null;
        return new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
    }

    /** Each test starts with a fresh Application: its services are created again. */
    @org.robolectric.annotation.Resetter
    public static void reset() {
        BOUND.clear();
        CREATED.clear();
        CONNECTIONS.clear();
        STARTED.clear();
    }
}
