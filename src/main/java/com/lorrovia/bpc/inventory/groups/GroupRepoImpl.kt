/*
 * Implements IGroupRepo on top of BaseRepository's Realm helpers. Each read builds a
 * QueryDataModel from a field name, an equality operation, a value and the RepoGroup class. It
 * passes that to find or findAll and maps the result to a core Group through
 * ObjectMapper.groupMapper. Writes map the other way and hand the list to insertAll. Each
 * operation has two forms: one uses the base class's own database handling, and the other works on
 * a Realm the caller passes in.
 */
package com.lorrovia.bpc.inventory.groups

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext
import com.lorrovia.bpc.mapper.ObjectMapper
import com.lorrovia.bpc.repository.BaseRepository
import com.lorrovia.bpc.repository.repoModels.Group as RepoGroup
import com.lorrovia.bpc.repository.repoModels.QueryDataModel
import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.core.models.Group
import com.garvefen.core.errors.Errors
import com.garvefen.core.helper.DbOperations
import com.garvefen.core.iRepo.IGroupRepo
import io.realm.Realm

class GroupRepoImpl() : BaseRepository(), IGroupRepo {
    override suspend fun getGroup(groupId: String): Group {
        val queryDataModel =
            QueryDataModel(
                "id",
                DbOperations.EQUAL_TO,
                groupId,
                RepoGroup::class.java
            )

        return ObjectMapper.groupMapper
            .fromRepo(find(queryDataModel), CycleAvoidingMappingContext())
    }

    /**
     * Only groups whose active field equals true are returned. getGroup by id has no such filter,
     * so it can return a group that this list leaves out.
     */
    override suspend fun getGroups(): List<Group> =
        findAll(
            QueryDataModel(
                "active",
                DbOperations.EQUAL_TO,
                true,
                RepoGroup::class.java
            )
        ).map {
            ObjectMapper.groupMapper.fromRepo(it, CycleAvoidingMappingContext())
        }.toList()

    /**
     * Any exception thrown while mapping or inserting is replaced with a RepoException carrying
     * PARSING_ERROR, so callers see that code even when the insert itself failed.
     */
    override suspend fun updateGroups(groups: List<Group>) {
        try {

            val listOfRepoGroups = groups.map {

                ObjectMapper.groupMapper.coreToRepo(it, CycleAvoidingMappingContext())
            }
            insertAll(listOfRepoGroups.toList())

        } catch (e: Exception) {
            throw RepoException(Errors.RepoErrorCodes.PARSING_ERROR)
        }
    }

    /**
     * Runs the same id lookup as getGroup(groupId), but against the supplied Realm instead of the
     * base class's default.
     */
    override suspend fun getGroup(groupId: String, database: Realm): Group {
        val queryDataModel =
            QueryDataModel(
                "id",
                DbOperations.EQUAL_TO,
                groupId,
                RepoGroup::class.java
            )

        return ObjectMapper.groupMapper
            .fromRepo(find(queryDataModel, database),CycleAvoidingMappingContext())
    }

    override suspend fun updateGroups(groups: List<Group>, database: Realm) {
        try {
            val listOfRepoGroups = groups.map {
                ObjectMapper.groupMapper.coreToRepo(it, CycleAvoidingMappingContext())
            }
            insertAll(listOfRepoGroups.toList(), database)
        } catch (e: java.lang.Exception) {

            // The caller's Realm is closed before the error is rethrown, so that instance must not
            // be reused after a failed update. The successful path leaves it open.
            closeDatabase(database)
            throw  RepoException(Errors.RepoErrorCodes.PARSING_ERROR)
        }
    }
}
