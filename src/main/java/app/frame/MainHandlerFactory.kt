/*
 * Creates Handlers that post asynchronous messages where possible: API 28+ reflects
 * Handler.createAsync, older versions reflect the (Looper, Callback, boolean) constructor with
 * async true, and fall back to a plain Handler.
 */
package app.frame

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainHandlerFactory {
  @Volatile
  private var choreographer: Choreographer? = null

  /**
   * runCatching turns any failure while building the main-looper handler or its wrapper into a
   * null holder.
   */
  private val mainHandlerHolder = runCatching {
    DataCenterCountryFilter(createMainHandler(Looper.getMainLooper()))
  }.getOrNull() as MainHandlerHolder?

  @JvmStatic
  fun createMainHandler(looper: Looper): Handler {
    if (Build.VERSION.SDK_INT >= 28) {
      val createAsync = Handler::class.java.getDeclaredMethod(
        "createAsync", Looper::class.java
      )
      return createAsync.invoke(null, looper) as Handler
    } else {
      try {
        val constructor = Handler::class.java.getDeclaredConstructor(
          Looper::class.java,
          Handler.Callback::class.java,
          Boolean::class.javaPrimitiveType
        )
        return constructor.newInstance(looper, null, true)
      } catch (ignored: NoSuchMethodException) {
        // no async constructor available; fall back to a plain handler
      }
    }
    return Handler(looper)
  }
}
