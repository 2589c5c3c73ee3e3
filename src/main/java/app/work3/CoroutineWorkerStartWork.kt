/*
 * Runs the wrapped worker's doWork, passing the result to D.j on return or any thrown Throwable to
 * D.k instead.
 */
package app.work3

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker

class CoroutineWorkerStartWork(private val worker: CoroutineWorker) {

    suspend fun startWork(){
        try {
            val result: ListenableWorker.Result = worker.doWork()
            worker.D.j(result)
        } catch (throwable: Throwable) {
            worker.D.k(throwable)
        }
    }

}
