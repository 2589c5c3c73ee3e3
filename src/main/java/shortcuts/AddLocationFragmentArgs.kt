/*
 * Carries the picked shortcut under the key "shortcutMapModel": toBundle stores it as a Parcelable
 * and fromBundle reads it back, throwing IllegalArgumentException when the key is absent or holds
 * null.
 */
package shortcuts

import android.os.Bundle
import androidx.navigation.NavArgs
import com.valtavo.core.model.channels.ShortcutMapModel

/** Navigation arguments of the location picker: the non-null shortcut it binds to a location. */
data class AddLocationFragmentArgs(val shortcutMapModel: ShortcutMapModel) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putParcelable("shortcutMapModel", shortcutMapModel) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddLocationFragmentArgs {
            // The class loader is set first so the Parcelable's class can be resolved when the
            // bundle is read.
            bundle.classLoader = AddLocationFragmentArgs::class.java.classLoader
            require(bundle.containsKey("shortcutMapModel")) {
                "Required argument \"shortcutMapModel\" is missing and does not have an android:defaultValue"
            }
            @Suppress("DEPRECATION")
            val model = bundle.getParcelable<ShortcutMapModel>("shortcutMapModel")
                ?: throw IllegalArgumentException("Argument \"shortcutMapModel\" is marked as non-null but was passed a null value.")
            return AddLocationFragmentArgs(model)
        }
    }
}
