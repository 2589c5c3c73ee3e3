/*
 * Shared helpers for a channel-based file copy and for mapping JSON strings with Gson. mapModel
 * first checks that the text parses as LocalDataModel, then parses it again with the given type.
 * Both mapping methods report every failure as a NetworkException with code 1001 and the cause
 * attached.
 */
package com.garvefen.core.helper

import com.garvefen.core.errors.Errors.NetworkErrorCodes
import com.garvefen.core.exceptions.NetworkException
import com.garvefen.core.models.LocalDataModel
import com.google.gson.Gson

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.lang.reflect.ParameterizedType
import java.nio.channels.FileChannel

/**
 * It provides the functionality where all repeated functions can be managed from one place
 */
object Utilities {

    fun copyFile(sourceFile: File, destFile: File) {
        if (!sourceFile.exists()) {
            throw IllegalStateException("Source File does not exist on given path")
        }
        // The destination must already exist; FileOutputStream then truncates it before the copy.
        if (!destFile.exists()) {
            throw IllegalStateException("Destination File does not exist on given path")
        }
        val source: FileChannel?
        val destination: FileChannel?

        source = FileInputStream(sourceFile).channel
        try {
            destination = FileOutputStream(destFile).channel
            try {
                // Copies from position 0 up to the source size in one transferFrom call; the
                // nested finally blocks close both channels even if the transfer throws.
                destination!!.transferFrom(source, 0, source!!.size())
            } finally {
                destination?.close()
            }
        } finally {
            source?.close()
        }
    }

    fun mapLocalDataModel(response: String): LocalDataModel {
        return try {
            var result: LocalDataModel? = null
            result = Gson().fromJson(response, LocalDataModel::class.java)
            // Gson yields null for empty input, which becomes the same parsing error.
            if (result == null)
                throw NetworkException(NetworkErrorCodes.json_Parsing_Error_1001)
             else
                result
        } catch (e: Exception) {
            // This also catches the null-result exception above, so callers always get code 1001
            // with a cause.
            throw NetworkException(NetworkErrorCodes.json_Parsing_Error_1001, e)
        }
    }

    fun <T> mapModel(t: T, response: String, type: ParameterizedType): T {
        return try {
            // Validates the response as a LocalDataModel before mapping it to the requested type
            mapLocalDataModel(response)
            var result: T? = null
            result = Gson().fromJson<T>(response, type)
            if (result == null)
                throw NetworkException(NetworkErrorCodes.json_Parsing_Error_1001)
            else
                result
        } catch (e: Exception) {
            throw NetworkException(NetworkErrorCodes.json_Parsing_Error_1001, e)
        }
    }


}
