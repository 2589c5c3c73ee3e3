/*
 * Lets a caller turn navigation on or off with one boolean.
 */
package com.valtavo.core.model

interface NavigationLocker {
  fun setNavigationEnabled(enabled: Boolean)
}
