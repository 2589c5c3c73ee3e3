/*
 * Connects the OpenVPN engine's status service to the SDK's listener callbacks. init binds to the
 * status service, and the callback stub forwards log items, byte counts and state strings to it.
 * updateStates turns each ConnectionStatus level into a label, flag changes and unable-to-connect
 * reports. Dial progress is kept in instance flags plus the static shouldCallDisconnect, and later
 * states read what earlier ones set, so the order in which the engine reports states decides the
 * outcome. A CountDownTimer watcher starts on the first connect-phase state and reports a timeout.
 * The context, state listeners and unable-to-connect listener must be set before states arrive,
 * because the dispatch code calls them directly.
 */
package de.blinkt.openvpn.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.Location;
import com.lorrovia.sdk.android.AtomManager;
import com.lorrovia.sdk.android.ConnectedLocationListener;
import com.lorrovia.sdk.android.ConnectionDetails;
import com.lorrovia.sdk.android.DisconnectedOnCOCListener;
import com.lorrovia.sdk.android.DisconnectionMethodType;
import com.lorrovia.sdk.android.Errors;
import com.lorrovia.sdk.android.EventListener;
import com.lorrovia.sdk.android.IperfTest;
import com.lorrovia.sdk.android.RemoteConfig;
import com.lorrovia.sdk.android.UnableToConnectListener;
import com.lorrovia.sdk.android.VPNStateListener;
import com.lorrovia.sdk.android.common.AutomationLogs;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.common.TrafficMonitor;
import com.lorrovia.sdk.android.common.TrafficUpdate;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.remote.AtomRepository;

import de.blinkt.openvpn.R;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Registered as a log listener in init; newLog receives engine log items, and the other methods
 * are driven by the status-service callback.
 */
public class StatusListener implements VpnStatus.LogListener {

    /**
     * Read only when the process-gone state ends a dial that never connected: a non-empty value
     * becomes the inner message of the 5040 report instead of the generic config message.
     */
    public static  String fatalExceptionLog = null;
    /**
     * Set only by LEVEL_CONNECTED and cleared by the failure, start, reconnect and not-connected
     * states; it selects the plain-disconnect branch of the process-gone report.
     */
    private static boolean isConnectedSuccessfully = false;
    /**
     * Refreshed on each TCP-connect, wait or retry-wait state and on every reconnect; the two
     * writers use different formatters, Common.getCurrentTime and the millisecond pattern.
     */
    public static String mConnectToServerStartTime;
    /**
     * Cleared to empty by most non-connected states; LEVEL_CONNECTED fills it from the shared
     * preference key lastConnectedTime.
     */
    public static String mLastConnectedTime;
    /**
     * Counts reconnecting states since the last reset; the reconnect block after the switch
     * compares it with six.
     */
    private int retryCount = 0;
    private File mCacheDir;
    /**
     * Resource id of the latest state string; the watcher's tick and finish read it to tell
     * whether the connected string came last.
     */
    private int localizedResId;
    private ConnectionStatus mLevel;
    private List<VPNStateListener> mVpnStateListeners;
    private Context mContext;
    private boolean isAuthException = false;
    /**
     * Set by the caller before a user cancel; the process-gone state then reports a cancelled
     * disconnect and sets it back to false.
     */
    private boolean mIsCancel;
    private DisconnectedOnCOCListener mDisconnectedOnCOCListener;
    /**
     * Null means no watcher exists. startWatcher only creates one when it is null, and tick,
     * finish and LEVEL_START set it back to null.
     */
    CountDownTimer timer;
    /**
     * True once the watcher's timeout has reported, so the process-gone state skips its own report
     * for that dial; LEVEL_START and LEVEL_CONNECTED clear it.
     */
    private boolean mCheckUnableToConnect;
    private UnableToConnectListener unableToConnectListener;
    private EventListener eventListener;
    /**
     * True while a dial is under way (start, server-reply states, reconnecting); it gates the
     * connected analytics event, the stored connect time and the failed-dial branch of the
     * process-gone report.
     */
    private boolean isConnectingCalled = false ;
    private RemoteConfig remoteConfig;
    private List<ConnectedLocationListener> mConnectedLocationListener;

    private AtomRepository atomRepository;

    /**
     * Static gate for the process-gone reporting block: auth failure clears it so that state sends
     * no second report, and most other levels set it back to true.
     */
    public static boolean  shouldCallDisconnect = true ;

    TrafficMonitor trafficMonitor;


    /** Callbacks registered with the status service. */
    private IStatusCallbacks mCallback = new IStatusCallbacks.Stub() {

        // Calls from the remote service arrive on binder threads, so everything forwarded from
        // this stub runs off the main thread.
        @Override
        public void connectedVPN(String uuid) {
            VpnStatus.setConnectedVPNProfile(uuid);
        }

        @Override
        public void newLogItem(LogItem item) {
            VpnStatus.newLogItem(item);
        }

        @Override
        public void updateByteCount(long in, long out, long diffIn, long diffOut) {
            // in and out are session totals and diffIn and diffOut are the change since the last
            // call; TrafficUpdate turns them into the four strings passed to each state listener.
            VpnStatus.updateByteCount(in, out);
            TrafficUpdate trafficUpdate = new TrafficUpdate(diffIn, diffOut, in, out);
            onPacketsTransmitted(trafficUpdate.getSessionDownloadString(), trafficUpdate.getSessionUploadString(),
                    trafficUpdate.getDownloadSpeedString(), trafficUpdate.getUploadSpeedString());

        }

        @Override
        public void updateStateString(String state, String msg, int resid, ConnectionStatus level) {
            // The engine's state name arrives first and becomes the logmessage argument of
            // updateStates.
            updateStates(state, msg, resid, level);
        }
    };


    /** Service connection. */
    private ServiceConnection mConnection = new ServiceConnection() {
        // A null local interface means the service runs in another process, so the stub is
        // registered and the buffered log history is read from the returned pipe; in the same
        // process only the log cache is initialised from the cache directory.
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            try {
                IServiceStatus serviceStatus = IServiceStatus.Stub.asInterface(service);
                if (service.queryLocalInterface("de.blinkt.openvpn.core.IServiceStatus") == null) {
                    // Copies the service's last connected profile id into VpnStatus before the
                    // callback is registered.
                    VpnStatus.setConnectedVPNProfile(serviceStatus.getLastConnectedVPN());
                    ParcelFileDescriptor pfd = serviceStatus.registerStatusCallback(mCallback);
                    DataInputStream dataInputStream = new DataInputStream(new ParcelFileDescriptor.AutoCloseInputStream(pfd));

                    // Read buffered log items until the end marker
                    short logItem_len = dataInputStream.readShort();
                    // One reused buffer: each record is read into its start and LogItem is given
                    // the length, so leftover bytes from a longer earlier record are ignored.
                    byte[] logmsg_data = new byte[65336];
                    // Each record is a short length followed by that many bytes; a length equal to
                    // 32767 ends the stream.
                    while (logItem_len != 32767) {
                        dataInputStream.readFully(logmsg_data, 0, logItem_len);
                        LogItem logItem = new LogItem(logmsg_data, logItem_len);
                        // Replayed history uses the two-argument overload with false, unlike live
                        // items from the stub, which use the one-argument form.
                        VpnStatus.newLogItem(logItem, false);
                        logItem_len = dataInputStream.readShort();
                    }
                    dataInputStream.close();
                } else {
                    VpnStatus.initLogCache(mCacheDir);
                }

            } catch (RemoteException | IOException e) {
                // A failed remote call or pipe read is only logged; the binding stays in place and
                // nothing is retried.
                VpnStatus.logException(e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Stops log delivery to this object once the service connection is lost; the stub is
            // not registered again here.
            VpnStatus.removeLogListener(StatusListener.this);

        }
    };



    @Override
    public void newLog(LogItem logItem) {
        // Only INFO items reach the Android log, under the OpenVPN tag; for other levels the
        // string is formatted and then dropped.
        switch (logItem.getLogLevel()) {
            case INFO:
                Log.i("OpenVPN", logItem.getString(mContext));
                break;
            case DEBUG:
                logItem.getString(mContext);
                break;
            case ERROR:
                logItem.getString(mContext);
                break;
            case VERBOSE:
                logItem.getString(mContext);
                break;
            default:
                logItem.getString(mContext);
                break;
        }
    }


    /**
     * Stores the caller's list by reference, so later changes to it are seen by every dispatch
     * loop.
     */
    public void setVPNStateListeners(List<VPNStateListener> vpnStateListeners){
        mVpnStateListeners = vpnStateListeners;
    }

    public void setIsCancel(boolean mIsCancel) {
        this.mIsCancel = mIsCancel;
    }

    public void setConnectionDisconnectedListener(DisconnectedOnCOCListener disconnectedOnCOCListener) {
        this.mDisconnectedOnCOCListener = disconnectedOnCOCListener ;
    }

    /**
     * The label starts as Connecting, so a case that leaves it unchanged (such as no network
     * during a dial) still reports Connecting; the reconnect check after the switch can override
     * the label before onStateChange sends it.
     */
    public void updateStates(String logmessage, String msg, int localizedResId, ConnectionStatus level) {
        this.localizedResId = localizedResId;
        mLevel = level;
        String state = "Connecting";
        ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
        // These three connect-phase strings start a server attempt; startWatcher only creates a
        // timer when none exists, so repeated retry states keep the first watcher running.
        if (localizedResId == R.string.state_tcp_connect
                || localizedResId == R.string.state_wait
                || localizedResId == R.string.state_waitconnectretry) {
            mConnectToServerStartTime = Common.getCurrentTime(Calendar.getInstance());
            startWatcher();
        }
        switch (level) {
            case LEVEL_AUTH_FAILED:
                mLastConnectedTime = "";
                shouldCallDisconnect = false ;
                isConnectingCalled = false ;
                isConnectedSuccessfully = false ;
                retryCount = 0 ;
                isAuthException = true ;
                // Auth failure is reported here straight away. Clearing shouldCallDisconnect keeps
                // the following not-connected state from producing a second report.
                // isAuthException stays set until the next dial starts, so this dial's later
                // timeout and no-process reports also use 5038.
                unableToConnectListener.onUnableToConnect(new AtomException(5038, Errors.getErrorMessage(5038),
                        new AtomException(ConnectionStatus.LEVEL_AUTH_FAILED.ordinal(), Errors.getErrorMessage(5038))) , ConnectionDetails.getConnectionDetails());
                state = "Authentication failed";
                break;
            // A server reply resets retryCount, so the limit of six reconnects starts again after
            // each reply.
            case LEVEL_CONNECTING_SERVER_REPLIED:
                shouldCallDisconnect = true;
                mLastConnectedTime = "";
                retryCount = 0 ;
                isConnectingCalled = true ;
                state = "Server replied";
                break;
            case LEVEL_CONNECTING_NO_SERVER_REPLY_YET:
                mLastConnectedTime = "";
                shouldCallDisconnect = true ;
                isConnectedSuccessfully = false ;
                isConnectingCalled = true ;
                state = "Waiting for server reply";
                break;
            case LEVEL_NONETWORK:
                // The no-network report waits 2000 ms and fires only if the manager still reads
                // DISCONNECTED, so a drop that clears within that time sends nothing.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(AtomManager.getInstance()!=null && AtomManager.getInstance().getCurrentVpnStatus(mContext).equalsIgnoreCase("DISCONNECTED")) {
                            unableToConnectListener.onUnableToConnect(new AtomException(5039, Errors.getErrorMessage(5039),
                                    new AtomException(ConnectionStatus.LEVEL_NONETWORK.ordinal(), mContext.getString(localizedResId))), connectionDetails);
                            mLastConnectedTime = "";
                        }
                    }
                }, 2000);

                // During a dial the label stays Connecting instead of showing no network.
                if(!isConnectingCalled) {
                    state = "No network available";
                }
                break;
            case LEVEL_CONNECTED:
                // The connected time is written only for a fresh dial whose connected event has
                // not been sent, then always read back, so a repeated Connected state reuses the
                // stored time.
                SharedPreferences sharedPreferences = Preferences.getDefaultSharedPreferences(mContext);
                    if (isConnectingCalled && !AtomManager.isConnectedEventSent) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
                        Calendar cal = Calendar.getInstance();
                        mLastConnectedTime = simpleDateFormat.format(cal.getTime());
                        sharedPreferences.edit().putString("lastConnectedTime", mLastConnectedTime).apply();
                    }
                mLastConnectedTime = sharedPreferences.getString("lastConnectedTime", mLastConnectedTime);

                // onConnected runs before the flags below change, so it still sees
                // isConnectingCalled from the dial and sends the connected analytics event only
                // after a real dial.
                onConnected();
                shouldCallDisconnect = true;
                isConnectedSuccessfully = true ;
                retryCount = 0 ;
                mCheckUnableToConnect = false;
                state = "Connected";
                break;
            case LEVEL_ERROR:
                // The generic error sends 5040, with the level's ordinal and the localized state
                // string nested inside.
                unableToConnectListener.onUnableToConnect(new AtomException(5040, Errors.getErrorMessage(5040),
                        new AtomException(ConnectionStatus.LEVEL_ERROR.ordinal(), mContext.getString(localizedResId))) , ConnectionDetails.getConnectionDetails());
                isConnectingCalled = false ;
                shouldCallDisconnect= true ;
                isConnectedSuccessfully = false ;
                mLastConnectedTime = "";
                state = "Generic Vpn Error";
                break;
            case LEVEL_START:
                // Start resets every per-dial flag, including isAuthException and retryCount, so
                // nothing from the previous dial carries into this one.
                onConnecting();
                shouldCallDisconnect = true;
                isConnectingCalled= true ;
                mLastConnectedTime = "";
                isConnectedSuccessfully = false ;
                retryCount = 0 ;
                mCheckUnableToConnect = false;
                isAuthException = false ;
                // Stops and drops the old watcher so startWatcher will create a new one for this
                // dial.
                if (timer != null) {
                    timer.cancel();
                }
                timer = null;
                break;
            case UNKNOWN_LEVEL:
                isConnectingCalled = false ;
                shouldCallDisconnect = true ;
                isConnectedSuccessfully = false ;
                unableToConnectListener.onUnableToConnect(new AtomException(5040, Errors.getErrorMessage(5040),
                        new AtomException(ConnectionStatus.UNKNOWN_LEVEL.ordinal(), mContext.getString(localizedResId))) , ConnectionDetails.getConnectionDetails());
                mLastConnectedTime = "";
                retryCount = 0 ;
                state = "unknown";
                break;
            case LEVEL_NOTCONNECTED:
                // Runs only for the process-gone string when the watcher has not already reported.
                // Branch order is user cancel, then a dropped working connection, then a failed
                // dial, and each branch resets retryCount.
                if (localizedResId == R.string.state_noprocess && !mCheckUnableToConnect) {
                if(shouldCallDisconnect) {
                    if (mIsCancel) {
                        onDisconnected(true);
                        retryCount = 0;
                    } else if (isConnectedSuccessfully) {
                        onDisconnected(false);
                        retryCount = 0;
                    } else if (isConnectingCalled) {
                        retryCount = 0;
                        isConnectingCalled = false;
                        // After a saved cancel command during a dial, the report is delayed 2000
                        // ms and sent only if the status is not CONNECTED by then; the flag is
                        // cleared at once so the next failure takes the normal branches.
                        if (Common.getSavedBoolean(mContext, "CANCEL_COMMAND_SENT")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (AtomManager.getInstance() != null && !AtomManager.getInstance().getCurrentVpnStatus(mContext).equalsIgnoreCase("CONNECTED")) {
                                        unableToConnectListener.onUnableToConnect(new AtomException(5039, Errors.getErrorMessage(5039),
                                                new AtomException(0, "Reconnecting due to wifi switching")), ConnectionDetails.getConnectionDetails());
                                    }
                                }
                            }, 2000);
                            Common.saveBoolean(mContext, "CANCEL_COMMAND_SENT", false);
                        } else if (isAuthException) {
                            unableToConnectListener.onUnableToConnect(new AtomException(5038, Errors.getErrorMessage(5038),
                                    new AtomException(ConnectionStatus.LEVEL_AUTH_FAILED.ordinal(),
                                            Errors.getErrorMessage(5038))), ConnectionDetails.getConnectionDetails());
                        } else {
                            // A recorded fatal exception message takes priority over the generic
                            // config message built from the state string, msg and the engine state
                            // name.
                            if(!TextUtils.isEmpty(fatalExceptionLog)){
                                unableToConnectListener.onUnableToConnect(new AtomException(5040, Errors.getErrorMessage(5040),
                                        new AtomException(0, fatalExceptionLog)), ConnectionDetails.getConnectionDetails());

                            }else{
                                unableToConnectListener.onUnableToConnect(new AtomException(5040, Errors.getErrorMessage(5040),
                                        new AtomException(0,"Invalid ovpn config : " + mContext.getString(localizedResId) + " : " + msg + " : " + logmessage)), ConnectionDetails.getConnectionDetails());
                            }
                        }
                    }
                }
                // Cleared whichever branch ran, so one cancel affects only this run's report.
                mIsCancel = false;
                mLastConnectedTime = "";
            }
            // No break follows this case, so these resets and the default label Disconnected apply
            // to every not-connected state, not only the process-gone one.
            isConnectingCalled = false ;
            isConnectedSuccessfully = false ;
            mLastConnectedTime = "";
            default:
                state = "Disconnected";
        }

        // Compared as localized text, not by resource id, and checked after the switch so it
        // overrides the label. Example: the first six reconnecting states see retryCount 0 to 5
        // and report Reconnecting; the seventh sees 6, sends 5040 with the state text and reports
        // DISCONNECTED, as does every later one until a reset.
        if (mContext.getString(localizedResId).equalsIgnoreCase(mContext.getString(R.string.state_reconnecting))) {
            Common.saveBoolean(mContext,"isReconnectingCalled",true);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
            Calendar cal = Calendar.getInstance();
            Common.saveData(mContext,"start_time", Common.getCurrentTime(Calendar.getInstance()));
            mConnectToServerStartTime = simpleDateFormat.format(cal.getTime());
            // Marks the run as a dial again, so a following Connected state counts as a fresh
            // connection with a new stored time.
            shouldCallDisconnect = true ;
            isConnectingCalled = true ;
            mLastConnectedTime = "";
            isConnectedSuccessfully = false ;
            if(retryCount>=6) {
                unableToConnectListener.onUnableToConnect(new AtomException(5040, Errors.getErrorMessage(5040),
                        new AtomException(0, mContext.getString(localizedResId))), ConnectionDetails.getConnectionDetails());
                state = "DISCONNECTED";
            }else{
                state = "Reconnecting";
            }
            retryCount++;
        }

        // Each call ends with one label sent to every state listener and then to the manager's
        // checkUTBDetection.
        onStateChange(state);
    }

    //----------------------------connect to server-----------------------------

    private void onConnected() {
        // Work inside the loop repeats for each state listener: with two listeners, the connected
        // analytics event, the delayed connectivity check and every location request each happen
        // twice. The iperf test and shield setup after the loop run once.
        AutomationLogs.INSTANCE.printConnectedLogs();
        for(VPNStateListener vpnStateListener : mVpnStateListeners) {
            if (AtomManager.getInstance() != null) {
                AtomManager.getInstance().vpnState= "Connected";
            }

            if(isConnectingCalled) {
                onAnalyticsEvent("AnalyticsConnectedEvent", null, ConnectionDetails.getConnectionDetails());
                Common.saveData(mContext, "lastDialedHost", ConnectionDetails.getConnectionDetails().getServerAddress());
            }
            // Both overloads are called, the one taking details first.
            vpnStateListener.onConnected(ConnectionDetails.getConnectionDetails());
            vpnStateListener.onConnected();

            if (ConnectionDetails.getConnectionDetails().getProtocol() != null) {
                ConnectionDetails.getConnectionDetails().setLastDialedProtocolSlug(ConnectionDetails.getConnectionDetails().getProtocol().getProtocol());
            }

            if (AtomManager.getInstance() != null) {
                // After 5000 ms a reachability check with a 4000 ms timeout runs. A failure marks
                // the last connection as unable to browse, and the event and listener call fire
                // only if the status is still CONNECTED when the result arrives.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                            Common.internetConnectivityAvailable(mContext, 4000, AtomManager.getInstance().apiUrlModel, AtomManager.getInstance().getVPNProperties(), isNetworkAvailable -> {
                                if (!isNetworkAvailable) {
                                    ConnectionDetails.getConnectionDetails().setLastConnectionWasUTB(true);
                                    AtomException atomException = new AtomException(5097, Errors.getErrorMessage(5097));
                                    if (AtomManager.getInstance() != null && AtomManager.getInstance().getCurrentVpnStatus(mContext).equalsIgnoreCase("CONNECTED")) {
                                        eventListener.onAnalyticsEvent("AnalyticsUnableToBrowseEvent", atomException, ConnectionDetails.getConnectionDetails());
                                        vpnStateListener.onUnableToAccessInternet(atomException, ConnectionDetails.getConnectionDetails());
                                    }
                                } else {
                                    ConnectionDetails.getConnectionDetails().setLastConnectionWasUTB(false);
                                }
                            });

                    }
                }, 5000);

                // Location is requested only while the status reads Connected, and a success is
                // delivered only if it still does; a null result, or an error while CONNECTED,
                // becomes code 5110 for that location listener.
                if (mConnectedLocationListener != null) {
                    for (ConnectedLocationListener connectedListener : mConnectedLocationListener) {
                        try {
                            AtomManager amManager = AtomManager.getInstance();
                            if(amManager!=null && "Connected".equalsIgnoreCase(amManager.getCurrentVpnStatus(amManager.mContext))) {
                                amManager.getConnectedLocation(new Callback<Location>() {
                                    @Override
                                    public void onSuccess(Location data) {
                                        if("Connected".equalsIgnoreCase(amManager.getCurrentVpnStatus(amManager.mContext))) {
                                            if (data != null) {
                                                connectedListener.onConnectedLocation(data, null);
                                            }else{
                                                connectedListener.onConnectedLocation(null, new AtomException(5110, Errors.getErrorMessage(5110)));
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(AtomException error) {
                                        if(AtomManager.getInstance().getCurrentVpnStatus(AtomManager.getAppInstance()).equalsIgnoreCase("CONNECTED")) {
                                            connectedListener.onConnectedLocation(null, new AtomException(5110, Errors.getErrorMessage(5110)));
                                        }
                                    }

                                    @Override
                                    public void onNetworkError(AtomException error) {
                                        if(AtomManager.getInstance().getCurrentVpnStatus(AtomManager.getAppInstance()).equalsIgnoreCase("CONNECTED")) {
                                            connectedListener.onConnectedLocation(null, new AtomException(5110, Errors.getErrorMessage(5110)));
                                        }
                                    }
                                });
                            }
                        } catch (Exception ex) {
                            // An exception from one location request is printed, and the loop
                            // moves on to the next location listener.
                            ex.printStackTrace();
                        }
                    }
                }

            }

        }
        if(AtomManager.getInstance()!=null) {
            IperfTest iperfTest = new IperfTest(AtomManager.getInstance());
            iperfTest.performIperfTest();
            AtomManager.getInstance().initializeAtomShield();


        }
    }

    private void onConnecting() {
        // Called from LEVEL_START before the dial flags are reset.
        for(VPNStateListener vpnStateListener: mVpnStateListeners) {
            vpnStateListener.onConnecting();
        }
    }

    private void onDialError(AtomException atomException, ConnectionDetails connectionDetails) {
        // Each listener gets its own unable-to-connect analytics event together with its dial
        // error; the automation log line is printed once after the loop.
        for(VPNStateListener vpnStateListener : mVpnStateListeners) {
            onAnalyticsEvent("AnalyticsUnableToConnectEvent", atomException, ConnectionDetails.getConnectionDetails());
            vpnStateListener.onDialError(atomException , connectionDetails);
        }
        AutomationLogs.INSTANCE.printDialError(atomException.errorMessage , atomException.errorCode );
    }


    public void setRemoteConfig(RemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    //----------------disconnect from server -------------

    private void onDisconnected(boolean isCancelled) {
        // Cancels any pending connected-location request before the listeners hear of the
        // disconnect.
        if(atomRepository!=null){
            atomRepository.cancelGetConnectedLocation();
        }
        if(mVpnStateListeners!=null) {
            for (VPNStateListener vpnStateListener : mVpnStateListeners) {
                if(AtomManager.getInstance()!=null) {
                    AtomManager.getInstance().vpnState = "Disconnected";
                }

                // A cancel sends the cancelled event on every pass. Otherwise the disconnect event
                // is sent once, and the saved disconnect_event_sent flag then stops repeats,
                // including for the other listeners in this loop.
                if (isCancelled) {
                    onAnalyticsEvent("AnalyticsCancelledEvent", null, ConnectionDetails.getConnectionDetails());
                } else if (!Common.getSavedBoolean(mContext, "disconnect_event_sent")) {
                    Common.printTestLog("Sending Disconnect Event, StatusListener.onDisconnected");
                    eventListener.onAnalyticsEvent("AnalyticsDisconnectedEvent", null, ConnectionDetails.getConnectionDetails());
                    Common.saveBoolean(mContext, "disconnect_event_sent", true);
                }

                ConnectionDetails.getConnectionDetails().setCancelled(isCancelled);
                // For a cancel, state listeners get no disconnect callbacks; only the cancelled
                // flag on the details is set.
                if(!isCancelled){
                    vpnStateListener.onDisconnected(ConnectionDetails.getConnectionDetails());
                    vpnStateListener.onDisconnected(isCancelled);
                    AutomationLogs.INSTANCE.printVPNDisconnectedStatus();
                }
            }
        }



        // The COC listener is told only for a non-cancel disconnect whose details record the
        // COCDisconnected method.
        if (!isCancelled) {
            if (mDisconnectedOnCOCListener != null && ConnectionDetails.getConnectionDetails()!=null &&
                    ConnectionDetails.getConnectionDetails().getDisconnectionMethodType()== DisconnectionMethodType.COCDisconnected) {
                mDisconnectedOnCOCListener.disconnectedOnCOC();
            }
        }
    }


    /**
     * Called from the binder callback with preformatted strings; the listener list must already be
     * set.
     */
    public void onPacketsTransmitted(String sessionDownloadString, String sessionUploadString, String downloadSpeedString, String uploadSpeedString) {
        for(VPNStateListener vpnStateListener : mVpnStateListeners ){
            vpnStateListener.onPacketsTransmitted(sessionDownloadString, sessionUploadString,
                    downloadSpeedString, uploadSpeedString) ;
        }
    }

    private void onStateChange(String state){
        for(VPNStateListener vpnStateListener : mVpnStateListeners ){
            vpnStateListener.onStateChange(state);
        }
        if(AtomManager.getInstance()!=null) {
            AtomManager.getInstance().checkUTBDetection(state);
        }
    }

    // Reports an unable-to-connect error if no connection is made before the timeout.
    private void startWatcher() {
        // The null check is repeated inside the posted task because several connect-phase states
        // can post before the first task runs, and only the first of them creates a timer.
        // Example: a remote timeout of 30 seconds gives 30000 ms with a tick every 500 ms; without
        // remote config the default is 15000 ms.
        if (timer==null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (timer != null) {
                    return;
                }
                int timeDelay = 15000;
                if (remoteConfig != null)
                    timeDelay = remoteConfig.getTimeoutForOpenVPNInSeconds() * 1000;

                // Created inside a task posted to the main looper, so onTick and onFinish run on
                // the main thread.
                timer = new CountDownTimer(timeDelay, 500) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Each tick stops and drops the watcher once either VpnStatus' last level
                        // or the latest state string shows connected.
                        if (VpnStatus.mLastLevel == ConnectionStatus.LEVEL_CONNECTED || localizedResId == R.string.state_connected) {
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            System.gc();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // At expiry only a pending or failed level reports. Any other level, or a
                        // missing listener, ends the timer silently and leaves it set, so no new
                        // watcher starts until LEVEL_START clears it.
                        if (VpnStatus.mLastLevel == ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET ||
                                VpnStatus.mLastLevel == ConnectionStatus.LEVEL_ERROR ||
                                VpnStatus.mLastLevel == ConnectionStatus.LEVEL_NONETWORK ||
                                VpnStatus.mLastLevel == ConnectionStatus.UNKNOWN_LEVEL) {
                            if (localizedResId != R.string.state_connected) {
                                // Set before reporting so the later process-gone state skips its
                                // own report for this dial.
                                mCheckUnableToConnect = true;
                                UnableToConnectListener unableToConnectListener = StatusListener.this.unableToConnectListener;
                                if (unableToConnectListener != null) {
                                    if (isAuthException) {
                                        unableToConnectListener.onUnableToConnect(new AtomException(5038, Errors.getErrorMessage(5038),
                                                new AtomException(ConnectionStatus.LEVEL_AUTH_FAILED.ordinal(),
                                                        Errors.getErrorMessage(5038))), ConnectionDetails.getConnectionDetails());
                                    } else {
                                            unableToConnectListener.onUnableToConnect(new AtomException(5040, Errors.getErrorMessage(5040),
                                                    new AtomException(0,"Connection timeout : " + mContext.getString(localizedResId))), ConnectionDetails.getConnectionDetails());
                                    }
                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                    }
                                }
                            }
                        }
                    }
                }.start();
            });
        }
    }


    /**
     * Drops the event when no analytics listener is set; some other places call eventListener
     * directly, without this check.
     */
    private void onAnalyticsEvent(@EventListener.AtomAnalyticsEvent String event, AtomException exception, ConnectionDetails connectionDetails) {
        if(eventListener!= null ) {
            eventListener.onAnalyticsEvent(event, exception, connectionDetails);
        }
    }

    public void setUnableToConnectListener(UnableToConnectListener unableToConnectListener) {
        this.unableToConnectListener = unableToConnectListener ;
    }

    public void setAnalyticsEventListener(EventListener eventListener) {
        this.eventListener = eventListener ;
    }

    /**
     * Must run before any state arrives, because updateStates and the dispatch methods use
     * mContext.
     */
    public void init(Context context) {
        this.mContext = context;
        // Binds to the engine's status service, so its states reach mCallback and this listener.
        mCacheDir = context.getCacheDir();
        // Registered before the bind request; onServiceDisconnected removes it again.
        VpnStatus.addLogListener(this);
        context.bindService(new Intent(context, OpenVPNStatusService.class), mConnection, Context.BIND_AUTO_CREATE);
    }

    public void setAtomRepository(AtomRepository atomRepository) {
        this.atomRepository = atomRepository;
    }

    /**
     * Stored by reference; null turns off the connected-location requests in onConnected.
     */
    public void setConnectedLocationListeners(List<ConnectedLocationListener> mConnectedLocationListener) {
        this.mConnectedLocationListener = mConnectedLocationListener;
    }
}
