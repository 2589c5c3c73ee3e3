package com.lorrovia.bpc

/**
 * Posted on the shared live data when an inventory update has changed the given sections.
 */
data class UpdateEvent(val code: Int, val items: List<ServiceItem>)
