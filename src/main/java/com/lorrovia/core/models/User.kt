/*
 * Holds only the user's package id, which is null until set.
 */
package com.lorrovia.core.models

class User {
    var packageId: Int? = null
}
