package com.valtavo.core.model

import json.FieldAlias

/**
 * type and action have no defaults, so every caller must supply them.
 */
class ConnectionInfo(
    @FieldAlias("name")
    var name: String = "",
    @FieldAlias("type")
    var type: DetailInfoType,
    @FieldAlias("status")
    var status: Boolean = false,
    @FieldAlias("value")
    var value: String = "",
    @FieldAlias("action")
    var action: Any,
    @FieldAlias("actionType")
    var actionType: ActionType = ActionType.ActionIntent,
    @FieldAlias("customIcon")
    var customIcon : Int? = null
)
