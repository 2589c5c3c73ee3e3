/*
 * Holds the checkedItem sort index together with the ping flag.
 */
package com.valtavo.core.data.inventory

data class Sort(val checkedItem: Int, val ping: Boolean)
