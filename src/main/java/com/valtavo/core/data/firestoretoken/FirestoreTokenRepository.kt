/*
 * Streams a Firestore token as a Flow that emits Loading first, then either the stored unexpired
 * token or the remote result. A successful remote token is saved with an expiry taken from its
 * expiresIn value, so later calls reuse it until it lapses.
 */
package com.valtavo.core.data.firestoretoken

import com.valtavo.core.api.Result
import com.valtavo.core.model.FirestoreToken
import com.valtavo.core.model.expireAt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

class FirestoreTokenRepository(
    private val localDataSource: FirestoreTokenLocalDataSource,
    private val remoteDataSource: FirestoreTokenRemoteDataSource
) {

    // Emits the stored token if there is one; returns whether it was found.
    private suspend fun FlowCollector<Result<FirestoreToken>>.checkLocalData(): Boolean {
        localDataSource.getFirestoreToken()?.let {
            emit(Result.Success(it))
            return true
        }
        return false
    }

    fun getFirestoreToken(uuid: String, username: String, workspace: String): Flow<Result<FirestoreToken>> =
        flow {
            try {
                emit(Result.Loading)
                // The remote call happens only when no stored token is available.
                if (!checkLocalData()) {
                    val result = remoteDataSource.getFirestoreToken(uuid, username, workspace)
                    if (result is Result.Success) {
                        localDataSource.setFirestoreToken(result.data.expireAt(result.data.expiresIn.toLong()))
                    }
                    emit(result)
                }
            } catch (e: Exception) {
                // Any exception from storage or from the remote call becomes an Error, which
                // follows the Loading that was already emitted.
                emit(Result.Error(e))
            }
        }
}
