/*
 * Lists the kinds of source a ping host can be labelled with.
 */
package com.lorrovia.sdk.android.utb

enum class PingHostType {
    SERVER, LOCAL, NONE
}
