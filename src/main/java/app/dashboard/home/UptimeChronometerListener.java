/*
 * A chronometer tick listener that replaces the default display with the hours, minutes and
 * seconds since the chronometer's base, using SystemClock.elapsedRealtime.
 */
package app.dashboard.home;

import android.os.SystemClock;
import android.widget.Chronometer;

import com.valtavo.ui.dashboard.ui.home.HomeFragment;

import helper.ToStringHelper;

public final class UptimeChronometerListener implements Chronometer.OnChronometerTickListener {
    // Shows the elapsed time as hh:mm:ss with zero-padded parts
    public final void onChronometerTick(Chronometer chronometer) {
        Object hoursText;
        long elapsed = SystemClock.elapsedRealtime() - chronometer.getBase();
        int hours = (int) (elapsed / 3600000);
        // Example: 3,725,000 ms elapsed gives hours 1 and remainder 125,000; then minutes 2 and
        // seconds 5, shown as 01:02:05.
        int remainder = (int) (elapsed - (3600000L * hours));
        int minutes = remainder / 60000;
        int seconds = (remainder - (minutes * 60000)) / 1000;
        // Hours have no upper cap, so 100 hours shows as 100:00:00 instead of wrapping at 24.
        if (hours < 10) {
            hoursText = ToStringHelper.concatValue("0", hours);
        } else {
            hoursText = Integer.valueOf(hours);
        }
        Object minutesText = minutes < 10 ? ToStringHelper.concatValue("0", minutes) : Integer.valueOf(minutes);
        Object secondsText = seconds < 10 ? ToStringHelper.concatValue("0", seconds) : Integer.valueOf(seconds);
        // Each part is either a padded string or a boxed Integer, and the concatenation formats
        // both the same way.
        chronometer.setText(hoursText + ":" + minutesText + ":" + secondsText);
    }
}
