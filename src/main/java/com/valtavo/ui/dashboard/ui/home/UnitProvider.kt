/*
 * A function that does nothing when invoked, so it can serve as an empty callback.
 */
package com.valtavo.ui.dashboard.ui.home

object UnitProvider : () -> Unit {

    override fun invoke() {}
}
