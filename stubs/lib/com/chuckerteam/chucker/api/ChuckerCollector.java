// Stand-in for Chucker's ChuckerCollector (com.github.chuckerteam.chucker, release "library-no-op"
// flavour): the app's release build records no HTTP traffic, so the collector keeps nothing.
package com.chuckerteam.chucker.api;

import android.content.Context;

public final class ChuckerCollector {
  public ChuckerCollector(Context context) {}
}
