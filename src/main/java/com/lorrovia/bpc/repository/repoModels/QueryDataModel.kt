/*
 * Describes a query by column name, operation, value and result class.
 */
package com.lorrovia.bpc.repository.repoModels

import com.garvefen.core.helper.DbOperations

data class QueryDataModel<DATA,T>(var columnName: String?, var dbOperation: DbOperations? = null, var data: DATA,var clazz: Class<T>) {
    /**
     * Declared outside the constructor, so the data-class equals, copy and toString skip it.
     */
    var active=true
}
