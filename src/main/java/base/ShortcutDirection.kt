package base

import android.os.Bundle
import androidx.navigation.NavDirections
import com.valtavo.android.pureb2b.R
import com.valtavo.core.model.channels.ShortcutMapModel

/** From the shortcut list to the location picker, carrying the chosen shortcut. */
data class ShortcutDirection(val shortcutMapModel: ShortcutMapModel) : NavDirections {

    override val actionId: Int get() = R.id.action_addChannelsFragment_to_addLocationsFragment

    override val arguments: Bundle
        get() = Bundle().apply { putParcelable("shortcutMapModel", shortcutMapModel) }
}
