/*
 * App ID and workspace pair, both empty by default; toString prints both.
 */
package com.valtavo.core.model

data class AuthConfiguration(
    val appID: String = "",
    val workspace: String = ""
) {
    override fun toString(): String {
        return "AuthConfiguration(appID=$appID, workspace=$workspace)"
    }
}
