package com.valtavo.core.util

/**
 * Decryption class that uses native library
 */

object Decrypter {
    /**
     * The native library that implements this must be loaded before the first call.
     */
    external fun decrypt(enc: IntArray?, temp: IntArray?, length: Int): kotlin.String?
}
