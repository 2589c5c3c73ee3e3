package com.garvefen.core.helper

import android.content.Context

/**
 * Holds the application context for the inventory layer (registered once in Koin).
 */
class ContextHelper(val context: Context)
