package com.valtavo.core.model

import pc.b_2

/**
 * Wrapper for the payment plans list; this model is not Parcelable.
 */
data class StorePlansResponse(@b_2("payment_plans") val plans: ArrayList<StorePlan> )
