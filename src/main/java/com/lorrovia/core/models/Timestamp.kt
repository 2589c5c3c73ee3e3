/*
 * Holds the local data timestamp as a nullable Int, null until set.
 */
package com.lorrovia.core.models

class Timestamp {
    var localDataTimestamp: Int? = null
}
