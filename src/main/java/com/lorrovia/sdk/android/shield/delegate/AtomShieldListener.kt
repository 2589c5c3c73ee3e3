/*
 * Callback contract between service, manager and caller: status changes plus received data, which
 * may be null.
 */
package com.lorrovia.sdk.android.shield.delegate

import com.lorrovia.sdk.android.shield.model.AtomShieldData
import com.lorrovia.sdk.android.shield.states.AtomShieldStatus

interface AtomShieldListener {
    fun onAtomShieldStatusChange(atomShieldStatus: AtomShieldStatus)
    fun onAtomShieldDataReceived(atomShieldData: AtomShieldData?)
}
