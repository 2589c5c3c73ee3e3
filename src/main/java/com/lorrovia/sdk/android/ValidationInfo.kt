package com.lorrovia.sdk.android

import android.content.Context
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.valtavo.core.model.BuildApi

/**
 * App start's listener on the Firebase installation id (role [kind] 6, the only one in use): it
 * records the device values every backend request carries (BuildApi), with the installation id as
 * the device id, [deviceName] as the model and [deviceType] as the type. A failed lookup leaves
 * the device id empty.
 */
class ValidationInfo(
    val kind: Int,
    private val deviceName: String,
    private val deviceType: String,
    private val context: Context
) : OnCompleteListener<String> {

    override fun onComplete(task: Task<String>) {
        val installationId = if (task.isSuccessful) task.result.orEmpty() else ""
        val versionName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
        } catch (e: Exception) {
            ""
        }
        BuildApi.setBasicParams(versionName, "release", installationId, deviceName, deviceType)
    }
}
