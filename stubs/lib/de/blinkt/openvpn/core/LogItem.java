/*
 * Stand-in for the OpenVPN engine (ics-openvpn core): one log line of the engine.
 */
package de.blinkt.openvpn.core;

import android.content.Context;

import java.nio.charset.StandardCharsets;

public class LogItem {
    private final String mMessage;
    private final int mResourceId;
    private final VpnStatus.LogLevel mLevel;

    public LogItem(VpnStatus.LogLevel level, String message) {
        mLevel = level;
        mMessage = message;
        mResourceId = 0;
    }

    public LogItem(VpnStatus.LogLevel level, int resourceId) {
        mLevel = level;
        mMessage = null;
        mResourceId = resourceId;
    }

    /**
     * A line read back from the status stream: the level's ordinal in the first byte, then the
     * text.
     */
    public LogItem(byte[] data, int length) {
        int ordinal = length > 0 ? data[0] : 0;
        VpnStatus.LogLevel[] levels = VpnStatus.LogLevel.values();
        mLevel = ordinal >= 0 && ordinal < levels.length ? levels[ordinal] : VpnStatus.LogLevel.INFO;
        mMessage = length > 1 ? new String(data, 1, length - 1, StandardCharsets.UTF_8) : "";
        mResourceId = 0;
    }

    public VpnStatus.LogLevel getLogLevel() {
        return mLevel;
    }

    public String getString(Context context) {
        if (mMessage != null) {
            return mMessage;
        }
        return context != null ? context.getString(mResourceId) : String.valueOf(mResourceId);
    }
}
