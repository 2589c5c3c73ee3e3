package app.connection3

import android.content.DialogInterface
import app.protocol.settings.ProtocolPreferenceFragment

/**
 * kind picks the action: 0 runs target as a () -> Unit, 3 applies "automatic protocol off" on a
 * ProtocolPreferenceFragment, 4 reverts the click on the preference whose key is arg.
 */
class RetryListener(
    private val target: Any,
    private val kind: Int,
    private val arg: Any?,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            3 -> (target as ProtocolPreferenceFragment).handleKeyChange("key_automatic_protocol")
            4 -> (target as ProtocolPreferenceFragment).toggleProtocolCheckbox(arg as String)
            else -> {
                @Suppress("UNCHECKED_CAST")
                (target as () -> Unit)()
            }
        }
    }
}
