/*
 * Keeps a chain and request together until execute passes the request to c.
 */
package app.imageloader

import o3.e_2
import s3.i

class ExecuteChainJob(
    private val chain: e_2,
    private val request: i
) {

    suspend fun execute() = chain.c(request)
}
