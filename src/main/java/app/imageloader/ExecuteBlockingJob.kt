/*
 * Defers handing the stored request to the loader until execute runs.
 */
package app.imageloader

import app.imageloader.e_2
import s3.i

class ExecuteBlockingJob(
    private val loader: e_2,
    private val request: i
) {

    suspend fun execute() = loader.a(request)
}
