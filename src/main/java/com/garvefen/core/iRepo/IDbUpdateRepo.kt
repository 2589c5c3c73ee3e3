package com.garvefen.core.iRepo

/**
 * Repository of the inventory delta updater.
 */
interface IDbUpdateRepo
