/*
 * Captures at construction the runtime, a memory snapshot from ActivityManager and the name of the
 * current process. The name comes from the first running-process entry whose pid matches this
 * process, with the package name as the fallback.
 */
package app.perf;

import android.app.ActivityManager;
import android.content.Context;

import app.logging.EventLogger;

import java.util.List;

public final class DeviceInfo {

  public final Runtime runtime;

  public final Context context;

  // Used for checking memory stats.
  public final ActivityManager activityManager;
  public final ActivityManager.MemoryInfo memoryInfo;

  // The name of the process/application that is being monitored.
  public final String processName;

  static {
    EventLogger.getInstance();
  }

  public DeviceInfo(Context context) {
    this.runtime = Runtime.getRuntime();
    this.context = context;
    // The memory info object is filled only here, so later reads of memoryInfo see this snapshot
    // unless getMemoryInfo is called on it again.
    this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    this.memoryInfo = new ActivityManager.MemoryInfo();
    this.activityManager.getMemoryInfo(memoryInfo);

    int pidValue = android.os.Process.myPid();
    List<ActivityManager.RunningAppProcessInfo> appProcesses =
        activityManager.getRunningAppProcesses();
    String name = null;
    boolean found = false;
    // getRunningAppProcesses can return null; in that case the loop is skipped and found stays
    // false, which selects the fallback.
    if (appProcesses != null) {
      for (ActivityManager.RunningAppProcessInfo info : appProcesses) {
        if (info.pid == pidValue) {
          name = info.processName;
          found = true;
          // The first entry with a matching pid wins, and the loop stops there.
          break;
        }
      }
    }
    // Falls back to the package name when this process is not listed.
    if (!found) {
      name = this.context.getPackageName();
    }
    this.processName = name;
  }
}
