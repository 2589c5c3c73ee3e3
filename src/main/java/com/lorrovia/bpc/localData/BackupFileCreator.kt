/*
 * Returns a new empty temp file whose name starts "bpc_data" and ends "backup".
 */
package com.lorrovia.bpc.localData

import kotlinx.coroutines.CoroutineScope
import java.io.File

internal class BackupFileCreator {

    suspend operator fun invoke(scope: CoroutineScope) : File {
        return File.createTempFile("bpc_data", "backup")
    }
}
