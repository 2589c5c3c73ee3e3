/*
 * Wraps AtomApplicationModule's application() in Dagger's Factory. It needs no providers, only the
 * module, and each get() goes through the static helper.
 */
package com.lorrovia.sdk.android.di.modules;

import android.app.Application;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class AtomApplicationModule_ApplicationFactory implements Factory {
  private final AtomApplicationModule module;

  public AtomApplicationModule_ApplicationFactory(AtomApplicationModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return application(module);
  }

  public static AtomApplicationModule_ApplicationFactory create(AtomApplicationModule module) {
    return new AtomApplicationModule_ApplicationFactory(module);
  }

  public static Application application(AtomApplicationModule instance) {
    Application application = instance.application();
    // A null Application from the module fails here with NullPointerException instead of reaching
    // the graph.
    Preconditions.checkNotNullFromProvides(application);
    return application;
  }
}
