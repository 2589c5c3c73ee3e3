/*
 * Exposes AtomApplicationModule's context() through Dagger's Factory; the module is the only
 * input, and every get() asks it again for the Context.
 */
package com.lorrovia.sdk.android.di.modules;

import android.content.Context;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class AtomApplicationModule_ContextFactory implements Factory {
  private final AtomApplicationModule module;

  public AtomApplicationModule_ContextFactory(AtomApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return context(module);
  }

  public static AtomApplicationModule_ContextFactory create(AtomApplicationModule module) {
    return new AtomApplicationModule_ContextFactory(module);
  }

  public static Context context(AtomApplicationModule instance) {
    Context context = instance.context();
    // Stops a null Context with NullPointerException before any consumer receives it.
    Preconditions.checkNotNullFromProvides(context);
    return context;
  }
}
