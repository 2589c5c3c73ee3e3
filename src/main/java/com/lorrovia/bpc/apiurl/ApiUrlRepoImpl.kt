/*
 * Stores the API URL configuration and the last URL that worked in one Extras record, found with
 * the "apiUrlJson" query. The configuration is kept as a Gson JSON string. Reads map the record
 * through extrasMapper and throw RepoException when the field they need is null. Each save reads
 * the record, changes one field and inserts it again. If any step of a save throws, it inserts a
 * new Extras that holds only the new value instead.
 */
package com.lorrovia.bpc.apiurl

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext
import com.lorrovia.bpc.mapper.ObjectMapper
import com.lorrovia.bpc.repository.BaseRepository
import com.lorrovia.bpc.repository.repoModels.Extras
import com.lorrovia.bpc.repository.repoModels.QueryDataModel
import com.lorrovia.core.exceptions.RepoException
import com.garvefen.core.errors.Errors
import com.garvefen.core.iRepo.IApiUrlRepo
import com.garvefen.core.models.BpcIApiUrlModel
import com.google.gson.Gson
import android.content.Context
import org.koin.core.component.inject

internal class ApiUrlRepoImpl(): BaseRepository(), IApiUrlRepo {

    private val context: Context by inject()

    override suspend fun getApiUrlsFromDb(): BpcIApiUrlModel {
        val queryDataModel = QueryDataModel(
            "apiUrlJson",
            null,
            null,
            Extras::class.java
        )
        val result = find(queryDataModel)
        val mapper = ObjectMapper.extrasMapper
        val extras = mapper.fromRepo(result, CycleAvoidingMappingContext())
        val apiUrlsJson = extras.apiUrlJson
        // Gson returns null when apiUrlJson is null, and that case becomes error 3001.
        val apiUrlsModel = Gson().fromJson(apiUrlsJson, BpcIApiUrlModel::class.java)
        if (apiUrlsModel == null)
            throw RepoException(Errors.RepoErrorCodes._3001)
        else
            return apiUrlsModel
    }

    /**
     * Reads the same record as getApiUrlsFromDb, so both values come from one stored Extras.
     */
    override suspend fun getLastSuccessfulUrl(): String {
        val queryDataModel = QueryDataModel(
            "apiUrlJson",
            null,
            null,
            Extras::class.java
        )
        val result = find(queryDataModel)
        val mapper = ObjectMapper.extrasMapper
        val extras = mapper.fromRepo(result, CycleAvoidingMappingContext())
        val successfulUrl = extras.successfulUrl
        if (successfulUrl == null)
            throw RepoException(Errors.RepoErrorCodes._3008)
        else
            return successfulUrl
    }

    override suspend fun saveApiUrlsInDb(apiUrlModel: BpcIApiUrlModel) {
        try {
            val queryDataModel = QueryDataModel(
                "apiUrlJson",
                null,
                null,
                Extras::class.java
            )
            val result = find(queryDataModel)
            val mapper = ObjectMapper.extrasMapper
            val extras = mapper.fromRepo(result, CycleAvoidingMappingContext())
            // The mapped record is reused, so the successfulUrl it already holds is written back
            // unchanged.
            extras.apiUrlJson = Gson().toJson(apiUrlModel)
            insert(mapper.coreToRepo(extras, CycleAvoidingMappingContext()))
        } catch (e: Exception) {
            // This runs when find, mapping or insert throws. The new Extras has no successfulUrl,
            // and a second failure is passed on to the caller.
            try {
                val extras = Extras()
                extras.apiUrlJson = Gson().toJson(apiUrlModel)
                insert(extras)
            } catch (e: Exception) {
                throw e
            }
        }
    }

    override suspend fun saveLastSuccessfulUrl(url: String) {
        try {
            val queryDataModel = QueryDataModel(
                "apiUrlJson",
                null,
                null,
                Extras::class.java
            )
            val result = find(queryDataModel)
            val mapper = ObjectMapper.extrasMapper
            val extras = mapper.fromRepo(result, CycleAvoidingMappingContext())
            // Only successfulUrl changes; the stored apiUrlJson stays as it was.
            extras.successfulUrl = url
            insert(mapper.coreToRepo(extras, CycleAvoidingMappingContext()))
        } catch (e: Exception) {
            // Like the fallback in saveApiUrlsInDb, this insert carries no apiUrlJson.
            try {
                val extras = Extras()
                extras.successfulUrl = url
                insert(extras)
            } catch (e: Exception) {
                throw e
            }
        }
    }
}
