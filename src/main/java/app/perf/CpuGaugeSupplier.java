/*
 * Implements ResultTask by passing get through to a static call on GaugeManager and returning that
 * result unchanged.
 */
package app.perf;

import com.google.firebase.perf.session.gauges.GaugeManager;

import app.task.ResultTask;

public final class CpuGaugeSupplier implements ResultTask {

  @Override
  public final Object get() {
    return GaugeManager.b();
  }
}
