/*
 * Handles a click on another device in the set-up-devices screen as a one-argument Kotlin
 * function. invoke casts its argument to OtherDevice and wraps the device url, with the captured
 * activity, in an open-url action. It then has that activity open the url and returns Unit, as
 * Kotlin function types expect.
 */
package com.valtavo.ui.setupdevices;

import app.dialogs.MainActivity;

import com.valtavo.core.model.OtherDevice;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class SetUpDevicesOtherDeviceClickHandler extends Lambda implements Function1 {
   public final SetUpDevicesActivity activity;

   @Override
   public final Object invoke(Object it) {
      OtherDevice device = (OtherDevice)it;
      Intrinsics.checkNotNullParameter(device, "it");
      SetUpDevicesActivity activity = this.activity;
      // Resolves the lazily created view model; its handling of the action is done inline below
      SetupOtherDevicesViewModel viewModel = (SetupOtherDevicesViewModel) activity.viewModelLazy.getValue();
      String url = device.getUrl();
      // A null url from the device fails here with an exception before any action is built.
      Intrinsics.checkNotNullParameter(url, "url");
      SetUpDevicesAction.SetUpDevicesOpenUrl action = new SetUpDevicesAction.SetUpDevicesOpenUrl();
      action.url = url;
      action.activity = activity;
      if (!((Object) action instanceof SetUpDevicesAction.SetUpDevicesActionNone)) {
         MainActivity base = action.activity;
         base.openUrlFromContext(base, action.url, true);
      }
      return Unit.INSTANCE;
   }

   public SetUpDevicesOtherDeviceClickHandler(SetUpDevicesActivity activity) {
      // The 1 passed to Lambda is the function's arity, matching the single device argument that
      // invoke receives.
      super(1);
      this.activity = activity;
   }
}
