/*
 * Holds the list Gson reads from a JSON payment_plans array.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName

data class StorePlansResponse(@SerializedName("payment_plans") val plans: ArrayList<StorePlan> )
