/*
 * Each setter override calls the MaterialAlertDialogBuilder method and then returns this through
 * apply, so a chain stays typed as DialogBuilder. The app's own methods therefore stay callable
 * after any setter. applyDefaults, setup and asAlert all make the dialog non-cancelable.
 */
package dialogs

import android.content.Context
import android.content.DialogInterface
import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * The app's alert-dialog builder: a MaterialAlertDialogBuilder whose setters keep returning this
 * type, plus the app's defaults (a dialog that only its buttons close).
 */
open class DialogBuilder(context: Context) : MaterialAlertDialogBuilder(context) {
    /** The app's defaults: not cancelable by back or by a tap outside. */
    fun applyDefaults(): DialogBuilder = setCancelable(false)

    /**
     * Same as applyDefaults.
     */
    fun setup(): DialogBuilder = applyDefaults()

    /**
     * Same as applyDefaults.
     */
    fun asAlert(): DialogBuilder = applyDefaults()

    /**
     * Same result as applyDefaults, but it goes straight to setCancelable.
     */
    fun setNonCancelable(): DialogBuilder = setCancelable(false)

    fun setNotCancelable(): DialogBuilder = setCancelable(false)

    /**
     * Forwards to the overridden setMessage(Int), so the chain keeps this type.
     */
    fun setMessageRes(messageId: Int): DialogBuilder = setMessage(messageId)

    /**
     * applyDefaults and the aliases all go through this override.
     */
    override fun setCancelable(cancelable: Boolean): DialogBuilder = apply { super.setCancelable(cancelable) }

    override fun setTitle(title: CharSequence?): DialogBuilder = apply { super.setTitle(title) }

    override fun setTitle(titleId: Int): DialogBuilder = apply { super.setTitle(titleId) }

    override fun setMessage(message: CharSequence?): DialogBuilder = apply { super.setMessage(message) }

    override fun setMessage(messageId: Int): DialogBuilder = apply { super.setMessage(messageId) }

    override fun setView(view: View?): DialogBuilder = apply { super.setView(view) }

    override fun setView(layoutResId: Int): DialogBuilder = apply { super.setView(layoutResId) }

    /**
     * A null listener still gives a button that just closes the dialog when tapped.
     */
    override fun setPositiveButton(text: CharSequence?, listener: DialogInterface.OnClickListener?): DialogBuilder =
        apply { super.setPositiveButton(text, listener) }

    override fun setPositiveButton(textId: Int, listener: DialogInterface.OnClickListener?): DialogBuilder =
        apply { super.setPositiveButton(textId, listener) }

    override fun setNegativeButton(text: CharSequence?, listener: DialogInterface.OnClickListener?): DialogBuilder =
        apply { super.setNegativeButton(text, listener) }

    override fun setNegativeButton(textId: Int, listener: DialogInterface.OnClickListener?): DialogBuilder =
        apply { super.setNegativeButton(textId, listener) }

    /**
     * After applyDefaults, back presses and outside taps no longer trigger this listener.
     */
    override fun setOnCancelListener(onCancelListener: DialogInterface.OnCancelListener?): DialogBuilder =
        apply { super.setOnCancelListener(onCancelListener) }
}
