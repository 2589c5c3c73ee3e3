/*
 * Callback contract for passing a user's first and last name to its implementer.
 */
package com.valtavo.core.model

interface UserAccountReceiver {
    fun onUserAccountReceived(firstName: String, lastName: String)
}
