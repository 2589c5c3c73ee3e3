package com.garvefen.core.helper

/**
 * The conditions a repository query can be built from.
 */
enum class DbOperations {
    EQUAL_TO, NOT_EQUAL_TO, AND, OR, CONTAINS
}
