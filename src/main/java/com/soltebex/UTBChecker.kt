package com.soltebex

/**
 * A ping session that checks whether the tunnel still carries traffic: started and stopped by the
 * SDK's UTB manager.
 */
interface UTBChecker {
    fun startSession()

    fun stopSession()

    fun stopAllActiveSession()
}
