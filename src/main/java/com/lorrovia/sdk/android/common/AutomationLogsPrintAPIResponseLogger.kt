/*
 * Private string callback that prefixes an API response with "SDK_Response: " and passes it to
 * automationLog.
 */
package com.lorrovia.sdk.android.common

@Suppress("ObjectLiteralToLambda")
private val AutomationLogsPrintAPIResponseLogger: (String) -> Unit = object : (String) -> Unit {
    override fun invoke(response: String) {
        AutomationLogs.automationLog("SDK_Response: $response")
    }
}
