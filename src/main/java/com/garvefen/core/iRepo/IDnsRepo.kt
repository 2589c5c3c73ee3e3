/*
 * Declares storage for Dns records, with one read by integer id and a bulk update that may run
 * through a Realm the caller passes in.
 */
package com.garvefen.core.iRepo

import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.core.models.Dns
import io.realm.Realm

interface IDnsRepo {
        suspend fun getDns(id: Int): Dns

        @Throws(RepoException::class)
        suspend fun updateDns(dnsList: List<Dns>)

        /**
         * Same update, run against the caller's Realm instance.
         */
        @Throws(RepoException::class)
        suspend fun updateDns(dnsList: List<Dns>, database: Realm)
}
