package com.valtavo.core.data.inventory

/**
 * As a const val this is inlined at each use at compile time, so every use sees the same fixed
 * value.
 */
const val RECENTS_COUNT = 3
