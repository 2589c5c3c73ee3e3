package com.lorrovia.bpc

import kotlin.reflect.KClass

/**
 * One inventory section an update changed, named by its core model class.
 */
data class ServiceItem(val type: KClass<*>)
