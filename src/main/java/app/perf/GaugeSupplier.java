/*
 * Implements ResultTask with a result chosen by kind: kind 0 returns the result of a static
 * GaugeManager call, and every other kind returns null.
 */
package app.perf;

import com.google.firebase.perf.session.gauges.GaugeManager;

import java.util.Random;

import app.sampling.SharedRandom;
import app.task.ResultTask;

public final class GaugeSupplier implements ResultTask {
  public final int kind;

  public GaugeSupplier(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object get() {
    switch (kind) {
      case 0:
        return GaugeManager.e();
      default:
        {
          Random random = SharedRandom.random;
          return null;
        }
    }
  }
}
