/*
 * Generic write, delete and read helpers over the default Realm, most of which rethrow caught
 * exceptions as a RepoException with an Errors.RepoErrorCodes value. Methods without a Realm
 * parameter open their own instance through getDatabase and close it in finally. The overloads
 * that take a Realm leave its lifetime to the caller, except that the insert overloads close it
 * when the write fails. Reads and deletes by criteria go through getQuery, which turns a
 * QueryDataModel into a RealmQuery. Reads return detached copies, so results outlive the closed
 * instance.
 */
package com.lorrovia.bpc.repository

import com.lorrovia.bpc.repository.repoModels.QueryDataModel
import com.lorrovia.core.exceptions.RepoException
import com.garvefen.core.errors.Errors
import com.garvefen.core.helper.DbOperations

import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmObject
import io.realm.RealmQuery
import io.realm.kotlin.deleteFromRealm

import java.lang.reflect.Type

import org.koin.core.component.KoinComponent

open class BaseRepository : KoinComponent {

    companion object {
        /**
         * Refresh moves this instance to the latest committed version, so reads see writes made on
         * other instances.
         */
        fun getDatabase(): Realm {
            val realm = Realm.getDefaultInstance()
            realm.refresh()
            return realm
        }

        /**
         * Because of this guard it can be called from any catch block, including one reached
         * before beginTransaction ran or after the instance was closed.
         */
        fun cancelTransaction(database: Realm) {
            if (!database.isClosed && database.isInTransaction) {
                database.cancelTransaction()
            }
        }

        /**
         * Already-closed instances are skipped, so closing twice through this helper does nothing.
         */
        fun closeDatabase(realm: Realm) {
            if (!realm.isClosed) {
                realm.close()
            }
        }
    }

    /**
     * A newly opened instance of the default Realm on each read; the caller closes it.
     */
    val database: Realm
        get() = getDatabase()

    /**
     * Upserts one object in its own instance and transaction. On failure the transaction is rolled
     * back, the cause is dropped and _3002 is thrown; the instance is closed on both paths.
     */
    fun insert(realmObject: RealmObject) {
        val database = getDatabase()
        try {
            database.beginTransaction()
            database.insertOrUpdate(realmObject)
            database.commitTransaction()
        } catch (e: Exception) {
            cancelTransaction(database)
            throw RepoException(Errors.RepoErrorCodes._3002)
        } finally {
            closeDatabase(database)
        }
    }


    /**
     * The whole list is written in one transaction, so a failure rolls back every item in the
     * list; failures map to _3003.
     */
    @Throws(RepoException::class)
    fun insertAll(realmList: List<RealmObject>) {
        val database = getDatabase()
        try {
            database.beginTransaction()
            database.insertOrUpdate(realmList)
            database.commitTransaction()
        } catch (e: Exception) {
            cancelTransaction(database)
            throw RepoException(Errors.RepoErrorCodes._3003)
        } finally {
            closeDatabase(database)
        }
    }

    /**
     * For EQUAL_TO the Realm overload is picked by the runtime type of data: data = 5 uses the Int
     * overload and data = "A1" the String one. Any other type, including null, adds no condition,
     * so the query then matches every object of the class.
     */
    @Throws(RepoException::class)
    private fun <DATA, DATA_CLASS : RealmModel> getQuery(
        database: Realm,
        queryData: QueryDataModel<DATA, DATA_CLASS>
    ): RealmQuery<DATA_CLASS> {
        try {
            val clazz = queryData.clazz
            val query = database.where(clazz)
            when (queryData.dbOperation) {
                DbOperations.EQUAL_TO -> when (queryData.data) {
                    is String -> query.equalTo(queryData.columnName, queryData.data.toString())
                    is Int -> query.equalTo(queryData.columnName, queryData.data.toString().toInt())
                    is Long -> query.equalTo(queryData.columnName, queryData.data.toString().toLong())
                    is Boolean -> query.equalTo(queryData.columnName, queryData.data as Boolean)
                }
                DbOperations.NOT_EQUAL_TO -> throw NotImplementedError()
                DbOperations.AND -> query.and()
                DbOperations.OR -> query.or()
                DbOperations.CONTAINS -> throw NotImplementedError()
                null -> Unit
            }

            // The queried class needs a boolean field named active; otherwise Realm rejects the
            // query and this method throws _3001.
            if (queryData.active) {
                query.equalTo("active", true)
            }

            return query
        } catch (e: Exception) {
            // The public callers wrap this again in their own catch, so they report their own code
            // rather than _3001.
            throw RepoException(Errors.RepoErrorCodes._3001)
        }

    }

    /**
     * Failures here use the same _3002 code as insert.
     */
    @Throws(RepoException::class)
    fun delete(realmObject: RealmObject) {
        val database = getDatabase()
        try {
            database.beginTransaction()
            realmObject.deleteFromRealm()
            database.commitTransaction()
        } catch (e: Exception) {
            cancelTransaction(database)
            throw RepoException(Errors.RepoErrorCodes._3002)
        } finally {
            closeDatabase(database)
        }
    }

    /**
     * The query is built before the transaction and evaluated inside it. An empty result still
     * commits, and errors from getQuery come out as _3006.
     */
    fun <DATA, DATA_CLASS : RealmModel> deleteAll(queryModel: QueryDataModel<DATA, DATA_CLASS>) {
        val database = getDatabase()
        try {
            val query = getQuery(database, queryModel)
            database.beginTransaction()
            val result = query.findAll()
            result.deleteAllFromRealm()
            database.commitTransaction()
        } catch (e: Exception) {
            cancelTransaction(database)
            throw RepoException(Errors.RepoErrorCodes._3006)
        } finally {
            closeDatabase(database)
        }
    }

    /**
     * Only the first match is deleted; when nothing matches, result is null and the empty
     * transaction commits without error.
     */
    @Throws(RepoException::class)
    fun <DATA, DATA_CLASS : RealmModel> delete(
        queryModel: QueryDataModel<DATA, DATA_CLASS>,
        type: Type
    ) {
        val database = getDatabase()
        try {
            val result = getQuery(database, queryModel).findFirst()
            database.beginTransaction()
            result?.deleteFromRealm()
            database.commitTransaction()
        } catch (e: Exception) {
            cancelTransaction(database)
            throw RepoException(Errors.RepoErrorCodes._3007)
        } finally {
            closeDatabase(database)
        }
    }

    /**
     * No match throws _3007 inside the try, and the catch rethrows it with the same code.
     * cancelTransaction does nothing here because no transaction is open.
     */
    fun <DATA, DATA_CLASS : RealmModel> find(queryModel: QueryDataModel<DATA, DATA_CLASS>): DATA_CLASS {
        val database = getDatabase()
        return try {
            val result = getQuery(database, queryModel).findFirst()
                ?: throw RepoException(Errors.RepoErrorCodes._3007)
            database.copyFromRealm(result)
        } catch (e: Exception) {
            cancelTransaction(database)
            throw RepoException(Errors.RepoErrorCodes._3007)
        } finally {
            closeDatabase(database)
        }
    }

    /**
     * No match gives an empty list, not an error; copyFromRealm detaches every element before the
     * instance is closed.
     */
    @Throws(RepoException::class)
    fun <DATA, DATA_CLASS : RealmModel> findAll(queryModel: QueryDataModel<DATA, DATA_CLASS>): List<DATA_CLASS> {
        val database = getDatabase()
        return try {
            val result = getQuery(database, queryModel).findAll()
            database.copyFromRealm(result)
        } catch (e: Exception) {
            cancelTransaction(database)
            throw RepoException(Errors.RepoErrorCodes._3006)
        } finally {
            closeDatabase(database)
        }
    }

    /**
     * The caller's instance stays open on every path, including failure.
     */
    @Throws(RepoException::class)
    fun <DATA, DATA_CLASS : RealmModel> findAll(
        queryModel: QueryDataModel<DATA, DATA_CLASS>,
        database: Realm
    ): List<DATA_CLASS> {
        return try {
            val result = getQuery(database, queryModel).findAll()
            database.copyFromRealm(result)
        } catch (e: Exception) {
            cancelTransaction(database)
            throw RepoException(Errors.RepoErrorCodes._3006)
        }
    }

    /**
     * The caller must not already have a transaction open on this instance, because Realm does not
     * allow nested transactions. A failed write closes the caller's instance, so it cannot be used
     * after the exception.
     */
    @Throws(RepoException::class)
    fun insert(realmObject: RealmObject, database: Realm) {
        try {
            database.beginTransaction()
            database.insertOrUpdate(realmObject)
            database.commitTransaction()
        } catch (e: Exception) {
            cancelTransaction(database)
            closeDatabase(database)
            throw RepoException(Errors.RepoErrorCodes._3002)
        }
    }

    /**
     * Same contract as the single-object overload: one transaction for the list, and the caller's
     * instance is closed only when the write fails.
     */
    @Throws(RepoException::class)
    fun insertAll(realmList: List<RealmObject>, database: Realm) {
        try {
            database.beginTransaction()
            database.insertOrUpdate(realmList)
            database.commitTransaction()
        } catch (e: Exception) {
            cancelTransaction(database)
            closeDatabase(database)
            throw RepoException(Errors.RepoErrorCodes._3003)
        }
    }

    /**
     * Same lookup as the other find, but the caller's instance is never closed here.
     */
    fun <DATA, DATA_CLASS : RealmModel> find(
        queryModel: QueryDataModel<DATA, DATA_CLASS>,
        database: Realm
    ): DATA_CLASS {
        return try {
            val result = getQuery(database, queryModel).findFirst()
                ?: throw RepoException(Errors.RepoErrorCodes._3007)
            database.copyFromRealm(result)
        } catch (e: Exception) {
            cancelTransaction(database)
            throw RepoException(Errors.RepoErrorCodes._3007)
        }
    }

    /**
     * Returns true when the default Realm holds at least one object.
     */
    fun isDatabaseExist(): Boolean {
        val database = getDatabase()
        val isEmpty = database.isEmpty
        database.close()
        return !isEmpty
    }
}
