/*
 * Sets up, and later replaces, the device identifier carried by queued requests. The constructor
 * takes the type from MinerixConfig, rejects a missing or developer-supplied type, attaches a new
 * DeviceIdManager to the shared RequestQueue, stores it in the config and initialises it.
 * exitTemporaryIdMode requires an initialised AppCore. It sets a developer-supplied id, rewrites
 * queued requests that still carry the temporary id, clears remote config values, refreshes them
 * when auto-update is on and the core is ready, and finally sends the stored requests.
 */
package app.minerix;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

public final class DeviceIdModule extends app.minerix.AppComponent {
    public DeviceIdModule(AppCore appCore, MinerixConfig minerixConfig) {
        super(appCore);

        synchronized (appCore) {
        }

        // Device id stuff
        DeviceIdManager.DeviceIdType idMode = DeviceIdManager.DeviceIdType.DEVELOPER_SUPPLIED;

        RequestQueue sharedQueue = minerixConfig.requestQueue;
        DeviceIdManager.DeviceIdType configuredType = minerixConfig.deviceIdType;
        DeviceIdManager droidIdManager;

        {
            droidIdManager = new DeviceIdManager();
        }

        // A null type and DEVELOPER_SUPPLIED both throw IllegalStateException, so only other types
        // reach the manager setup.
        if (configuredType == null) {
            throw new IllegalStateException("Please specify DeviceId.Type, that is which type of device ID generation you want to use");
        } else if (configuredType == idMode) {
            throw new IllegalStateException("Please use another DeviceId constructor for device IDs supplied by developer");
        } else {
            droidIdManager.type = configuredType;
            droidIdManager.attach(sharedQueue);
        }

        // The manager is stored in the config before init and prepare run, and init receives the
        // config's context and request queue.
        minerixConfig.deviceIdManager = droidIdManager;
        minerixConfig.deviceIdManager.init(minerixConfig.context, minerixConfig.requestQueue);
        minerixConfig.deviceIdManager.prepare();

        appCore.trace();
    }

    public final void exitTemporaryIdMode(String newId) {
        DeviceIdManager.DeviceIdType idMode = DeviceIdManager.DeviceIdType.DEVELOPER_SUPPLIED;
        app.trace();
        if (!app.isInitialized()) {
            throw new IllegalStateException("init must be called before exitTemporaryIdMode");
        }
        AppCore appCore = app;
        RequestSender requestSender = appCore.requestSender;
        DeviceIdManager actualDeviceIdManager = requestSender.deviceIdManager;
        Context context = appCore.context;
        RequestQueue sharedQueue = requestSender.requestQueue;
        // Switches the manager to DEVELOPER_SUPPLIED with newId, then re-initialises it with the
        // core's context and the sender's queue.
        actualDeviceIdManager.setId(sharedQueue, idMode, newId);
        actualDeviceIdManager.init(context, sharedQueue);

        // replace temporary device id inside request queue
        String[] storedRequests = app.requestSender.requestQueue.getRequests();
        String queuedNewDeviceId = android.support.v4.media.session.a_2.p("&device_id=", newId);
        boolean requestsModified = false;
        for (int i = 0; i < storedRequests.length; i++) {
            // Only requests holding the literal temporary-id parameter are rewritten, and replace
            // changes every occurrence within that string.
            if (storedRequests[i].contains("&device_id=CLYTemporaryDeviceID")) {

                app.trace();
                storedRequests[i] = storedRequests[i].replace("&device_id=CLYTemporaryDeviceID", queuedNewDeviceId);
                requestsModified = true;
            }
        }

        // The list is written back only when at least one request changed, and under the queue's
        // monitor, so other code synchronized on the queue does not interleave with the swap.
        if (requestsModified) {
            RequestQueue requestQueue = app.requestSender.requestQueue;
            synchronized (requestQueue) {
                requestQueue.setRequests(new ArrayList<>(Arrays.asList(storedRequests)));
            }
        }

        appCore = app;
        appCore.trace();
        if (!appCore.isInitialized()) {
            throw new IllegalStateException("Minerix.sharedInstance().init must be called before remoteConfigClearValues");
        }
        if (!appCore.isInitialized()) {
            throw new IllegalStateException("Minerix.sharedInstance().init must be called before accessing remote config");
        }
        // Stored remote config values are cleared in every case; if the refresh condition below is
        // false, they stay empty.
        appCore.remoteConfig.valueStore.clear();
        if (app.autoUpdateRemoteConfig && app.isReady()) {
            app.remoteConfig.updateValues(app.requestSender, false, null);
        }
        appCore = app;
        appCore.trace();
        if (!appCore.isInitialized()) {
            throw new IllegalStateException("Minerix.sharedInstance().init must be called before doStoredRequests");
        }
        // Stored requests, now carrying the new id, are sent last.
        appCore.requestSender.sendStoredRequests();
    }
}
