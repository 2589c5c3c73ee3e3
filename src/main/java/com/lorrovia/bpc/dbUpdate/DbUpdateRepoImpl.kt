/*
 * Serves as IDbUpdateRepo with only what BaseRepository provides.
 */
package com.lorrovia.bpc.dbUpdate

import com.lorrovia.bpc.repository.BaseRepository
import com.garvefen.core.iRepo.IDbUpdateRepo

class DbUpdateRepoImpl : BaseRepository(), IDbUpdateRepo
