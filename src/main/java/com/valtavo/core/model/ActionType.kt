/*
 * Models three action kinds as a sealed set of singleton objects, so a when-expression over them
 * can be exhaustive without an else branch; toString gives each kind's string tag.
 */
package com.valtavo.core.model

sealed class ActionType {

    object ActionSlug : ActionType() {
        override fun toString(): String {
            return "slug"
        }
    }

    object ActionIntent : ActionType() {
        override fun toString(): String {
            return "intent"
        }
    }

    object ActionNone : ActionType() {
        override fun toString(): String {
            return "none-actionable"
        }
    }
}
