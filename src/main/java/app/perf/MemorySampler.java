package app.perf;

import app.dispatch.TaskRunnable;

import app.dispatch2.TaskRunner;

import app.logging.EventLogger;

import app.units.UnitFactors;

import app.util.Event;
import app.util.NumberUtils;

import com.google.protobuf.w_2;

import app.metrics.EventRecord;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** Handles the collection and transformation of java memory usage into {@link EventRecord}s. */
public final class MemorySampler {

  public final ScheduledExecutorService executor;

  public final Runtime runtime;

  public final ConcurrentLinkedQueue<EventRecord> samples;

  // Future pointer that stores the Runnable of the collection task.
  public ScheduledFuture samplingTask;

  // Period of the collection that should run in the sampling task.
  public long periodMillis;

  public static final EventLogger logger = EventLogger.getInstance();

  /** Constructor for initialization. */
  public MemorySampler() {
    ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
    Runtime currentRuntime = Runtime.getRuntime();
    this.samplingTask = null;
    // Stays -1 until startSampling sets a period.
    this.periodMillis = -1;
    this.executor = service;
    this.samples = new ConcurrentLinkedQueue<>();
    this.runtime = currentRuntime;
  }

  /**
   * Creates a task that will collect memory usage information at a fixed rate and store the sample.
   */
  public final synchronized void startSampling(long sampleTimePeriodMillis, Event startTime) {
    this.periodMillis = sampleTimePeriodMillis;
    try {
      // This runs at once, then every period. A period of zero or less throws
      // IllegalArgumentException. A rejected schedule is only logged.
      this.samplingTask =
          executor.scheduleAtFixedRate(
              new TaskRunner(this, 18, startTime),
              0,
              sampleTimePeriodMillis,
              TimeUnit.MILLISECONDS);
    } catch (RejectedExecutionException e) {
      e.getMessage();
      logger.warn();
    }
  }

  /** Schedules a single sample collection to run immediately. */
  public final synchronized void collectOnce(Event startTime) {
    try {
      // Uses the same single thread as periodic sampling, so this run never overlaps a periodic
      // one.
      this.executor.schedule(
          new TaskRunnable(this, 11, startTime), 0, TimeUnit.MILLISECONDS);
    } catch (RejectedExecutionException e) {
      e.getMessage();
      logger.warn();
    }
  }

  /** Collects one sample and returns it. */
  public final EventRecord buildSample(Event startTime) {
    long timestampUs;

    // Without a start time no timestamp can be formed, so null is returned.
    if (startTime == null) {
      return null;
    }

    timestampUs = startTime.base + startTime.elapsed();
    w_2.a_2 sampleToSend = EventRecord.newBuilder();
    sampleToSend.t();
    EventRecord.setTimestamp((EventRecord) sampleToSend.b, timestampUs);

    // Set it to Kilobytes (KB)
    long usedMem = runtime.totalMemory() - runtime.freeMemory();
    // The scaled value is divided by 1024 for kilobytes, then narrowed from long to int.
    int memoryUsageKB = NumberUtils.toInt(UnitFactors.factor(5) * usedMem / 1024L);

    sampleToSend.t();
    EventRecord.setUsedKb((EventRecord) sampleToSend.b, memoryUsageKB);

    return (EventRecord) sampleToSend.r();
  }
}
