package app.perf;

import android.system.Os;
import android.system.OsConstants;

import app.runnables.TaggedRunnable;

import app.logging.EventLogger;

import com.google.protobuf.w_2;

import app.util.Event;

import app.metrics.CpuSample;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Handles the parsing and sampling of the detailed cpu file at "/proc/<pid>/stat"
 */
public final class ProcStatSampler {

  public static final EventLogger logger = EventLogger.getInstance();

  /**
   * One second in microseconds (1,000,000), used to convert clock ticks into microseconds.
   */
  public static final long MICROS_PER_SECOND = TimeUnit.SECONDS.toMicros(1);

  public final ConcurrentLinkedQueue<CpuSample> pendingSamples;

  public final ScheduledExecutorService executor;

  public final String statPath;

  // Clock rate set by the OS.
  public final long clockTicks;

  // Future pointer that stores the Runnable of the collection task.
  public ScheduledFuture samplingTask;

  // Period of the collection that should run in the sampling task.
  public long periodMillis;


  /** Constructor for initialization. */
  public ProcStatSampler() {
    samplingTask = null;
    // Stays -1 until startSampling sets a period.
    periodMillis = -1;
    pendingSamples = new ConcurrentLinkedQueue<>();
    // A single thread runs every scheduled read, so reads never run concurrently.
    executor = Executors.newSingleThreadScheduledExecutor();
    statPath = "/proc/" + Integer.toString(android.os.Process.myPid()) + "/stat";
    // Clock ticks per second from sysconf, the divisor that turns tick counts into seconds.
    clockTicks = Os.sysconf(OsConstants._SC_CLK_TCK);
  }

  /** Starts the scheduled periodic collection at the fixed frequency passed by the arguments. */
  public final synchronized void startSampling(long periodMillis, Event initialTime) {
    this.periodMillis = periodMillis;
    try {
      // The first run starts at once (delay 0), then repeats every periodMillis. A period of zero
      // or less makes scheduleAtFixedRate throw IllegalArgumentException. A rejected schedule is
      // only logged and leaves samplingTask unchanged.
      samplingTask = executor.scheduleAtFixedRate(
          new TaggedRunnable(this, 13, initialTime), 0, this.periodMillis, TimeUnit.MILLISECONDS);
    } catch (RejectedExecutionException e) {
      e.getMessage();
      logger.warn();
    }
  }

  /** Reads data from the proc/stat file and returns a new {@link CpuSample}. */
  public final CpuSample readSample(Event initialTime) {
    // A storage for each line thats read
    final String line;

    // split values of each line into array.
    final String[] splitVals;

    // The timestamp that corresponds to the cpu utilization that was read
    final long elapsedSinceInitialTime;
    long userTicks, systemTicks, childUserTicks, childSystemTicks;

    try {
      // Without a start time no timestamp can be formed, so nothing is read.
      if (initialTime == null) {
        return null;
      }

      try (final BufferedReader bufferedReader = new BufferedReader(new FileReader(statPath))) {
        // The timestamp is taken before the file is read.
        elapsedSinceInitialTime = initialTime.base + initialTime.elapsed();

        line = bufferedReader.readLine();

        // The fields are split on single spaces and indexed from zero, so index 13 is the 14th
        // column.
        splitVals = line.split(" ");

        // Gets the user ticks from 14th column of the file.
        userTicks = Long.parseLong(splitVals[13]);
        // Gets the cumulative user ticks of all the terminated child threads from the 16th column.
        childUserTicks = Long.parseLong(splitVals[15]);
        // Gets the system ticks from the 15th column.
        systemTicks = Long.parseLong(splitVals[14]);
        // Gets the cumulative kernel ticks of all the terminated child threads from the 17th column.
        childSystemTicks = Long.parseLong(splitVals[16]);

        final w_2.a_2 sampleBuilder = CpuSample.newBuilder();
        sampleBuilder.t();
        CpuSample.setTimestamp((CpuSample) sampleBuilder.b, elapsedSinceInitialTime);

        // Kernel ticks to microseconds. For example, at 100 ticks per second, 250 own ticks plus
        // 50 child ticks give 300 / 100 = 3 s, which is 3,000,000 microseconds.
        long kernelMicros = Math.round(
            ((double) (systemTicks + childSystemTicks) / clockTicks) * MICROS_PER_SECOND);
        sampleBuilder.t();
        CpuSample.setSystemTime((CpuSample) sampleBuilder.b, kernelMicros);

        long userMicros = Math.round(
            ((double) (userTicks + childUserTicks) / clockTicks) * MICROS_PER_SECOND);
        sampleBuilder.t();
        CpuSample.setUserTime((CpuSample) sampleBuilder.b, userMicros);

        return (CpuSample) sampleBuilder.r();
      }
    } catch (IOException e) {
      e.getMessage();
      logger.warn();
      return null;
    } catch (ArrayIndexOutOfBoundsException | NumberFormatException | NullPointerException e) {
      e.getMessage();
      logger.warn();
      return null;
    }
  }
}
