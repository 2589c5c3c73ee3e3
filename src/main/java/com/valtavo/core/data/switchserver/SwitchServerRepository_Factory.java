/*
 * Supplies SwitchServerRepository objects to Dagger without needing any dependencies. One shared
 * factory is kept in InstanceHolder, and each get() call builds a fresh repository through
 * newInstance.
 */
package com.valtavo.core.data.switchserver;

import dagger.internal.Factory;

public final class SwitchServerRepository_Factory implements Factory<SwitchServerRepository> {
  @Override
  public SwitchServerRepository get() {
    return newInstance();
  }

  public static SwitchServerRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SwitchServerRepository newInstance() {
    return new SwitchServerRepository();
  }

  /**
   * The JVM initializes this holder class only when it is first used, so the shared factory is
   * created on the first create() call.
   */
  public static final class InstanceHolder {
    private static final SwitchServerRepository_Factory INSTANCE = new SwitchServerRepository_Factory();

    private InstanceHolder() {}
  }
}
