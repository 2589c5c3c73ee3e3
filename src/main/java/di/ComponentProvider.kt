package di

import android.content.Context
import dagger.hilt.android.EntryPointAccessors

/** Looks up an entry point of the application's component (the app's Hilt SingletonComponent). */
object ComponentProvider {
    @JvmStatic
    fun <T : Any> getComponent(entryPoint: Class<T>, context: Context): T =
        EntryPointAccessors.fromApplication(context.applicationContext, entryPoint)
}

/** The application component seen as entry point [T]. */
inline fun <reified T : Any> Context.component(): T = ComponentProvider.getComponent(T::class.java, this)
