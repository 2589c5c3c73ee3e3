/*
 * Stand-in for the OpenVPN engine (ics-openvpn core): the engine's shared status. It keeps the
 * last state and level, the log, and the listeners, and tells them every state change of the
 * stand-in OpenVPNService.
 */
package de.blinkt.openvpn.core;

import android.content.Context;
import android.os.RemoteException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VpnStatus {

    public enum LogLevel {
        INFO, ERROR, WARNING, VERBOSE, DEBUG
    }

    public interface LogListener {
        void newLog(LogItem logItem);
    }

    public interface StateListener {
        void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level);

        void setConnectedVPN(String uuid);
    }

    public static ConnectionStatus mLastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;

    private static String mLastState = "NOPROCESS";
    private static String mLastStateMessage = "";
    private static int mLastStateResId = 0;
    private static String mLastConnectedVPNUuid;
    private static long mLastIn;
    private static long mLastOut;

    private static final List<LogItem> logBuffer = new ArrayList<>();
    private static final List<LogListener> logListeners = new CopyOnWriteArrayList<>();
    private static final List<StateListener> stateListeners = new CopyOnWriteArrayList<>();
    private static final List<IStatusCallbacks> statusCallbacks = new CopyOnWriteArrayList<>();

    public static synchronized void addStateListener(StateListener listener) {
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
            if (mLastState != null) {
                listener.updateState(mLastState, mLastStateMessage, mLastStateResId, mLastLevel);
            }
        }
    }

    public static synchronized void removeStateListener(StateListener listener) {
        stateListeners.remove(listener);
    }

    public static synchronized void removeStateListeners() {
        stateListeners.clear();
    }

    public static synchronized void addLogListener(LogListener listener) {
        logListeners.add(listener);
    }

    public static synchronized void removeLogListener(LogListener listener) {
        logListeners.remove(listener);
    }

    /**
     * Callbacks registered through the status service, as a client in another process would get.
     */
    static void addStatusCallback(IStatusCallbacks callback) {
        statusCallbacks.add(callback);
    }

    public static boolean isVPNActive() {
        return mLastLevel != ConnectionStatus.LEVEL_AUTH_FAILED && mLastLevel != ConnectionStatus.LEVEL_NOTCONNECTED;
    }

    public static synchronized void updateStateString(String state, String msg, int resid, ConnectionStatus level) {
        mLastState = state;
        mLastStateMessage = msg;
        mLastStateResId = resid;
        mLastLevel = level;
        for (StateListener listener : stateListeners) {
            listener.updateState(state, msg, resid, level);
        }
        for (IStatusCallbacks callback : statusCallbacks) {
            try {
                callback.updateStateString(state, msg, resid, level);
            } catch (RemoteException e) {
                statusCallbacks.remove(callback);
            }
        }
    }

    public static synchronized void setConnectedVPNProfile(String uuid) {
        mLastConnectedVPNUuid = uuid;
        for (StateListener listener : stateListeners) {
            listener.setConnectedVPN(uuid);
        }
    }

    static String getLastConnectedVPNProfile() {
        return mLastConnectedVPNUuid;
    }

    /**
     * Totals since the tunnel came up; the callbacks also get the change since the last count.
     */
    public static synchronized void updateByteCount(long in, long out) {
        long diffIn = in - mLastIn;
        long diffOut = out - mLastOut;
        mLastIn = in;
        mLastOut = out;
        for (IStatusCallbacks callback : statusCallbacks) {
            try {
                callback.updateByteCount(in, out, diffIn, diffOut);
            } catch (RemoteException e) {
                statusCallbacks.remove(callback);
            }
        }
    }

    /**
     * The last state in words, for example "CONNECTED".
     */
    public static String getLastCleanLogMessage(Context context) {
        String message = mLastState;
        if (mLastStateResId != 0 && context != null) {
            message = context.getString(mLastStateResId);
        }
        if (mLastStateMessage != null && !mLastStateMessage.isEmpty()) {
            message += ": " + mLastStateMessage;
        }
        return message;
    }

    public static void newLogItem(LogItem logItem) {
        newLogItem(logItem, false);
    }

    /**
     * Here cachedLine is ignored and the buffer grows without limit. The engine trims its log
     * buffer to a fixed maximum and writes lines that were not cached to its log cache file.
     */
    public static synchronized void newLogItem(LogItem logItem, boolean cachedLine) {
        logBuffer.add(logItem);
        for (LogListener listener : logListeners) {
            listener.newLog(logItem);
        }
    }

    public static void logError(int resourceId) {
        newLogItem(new LogItem(LogLevel.ERROR, resourceId));
    }

    public static void logError(String message) {
        newLogItem(new LogItem(LogLevel.ERROR, message));
    }

    public static void logException(Throwable e) {
        logException(null, e);
    }

    public static void logException(String context, Throwable e) {
        String message = e.getLocalizedMessage();
        newLogItem(new LogItem(LogLevel.ERROR, context != null ? context + ": " + message : String.valueOf(message)));
    }

    public static synchronized void clearLog() {
        logBuffer.clear();
    }

    /**
     * The engine keeps its log in memory here, so there is no cache to read back.
     */
    public static void initLogCache(File cacheDir) {
    }
}
