/*
 * Converts a Channel into a ShortcutModel. A missing name or url becomes an empty string, and
 * protocol entries are copied into AtomBPC.Protocol values. JvmName sets the Java class name to
 * ShortcutModelKt.
 */
@file:JvmName("ShortcutModelKt")

package com.valtavo.core.model.channels

import com.lorrovia.core.models.Channel
import com.valtavo.core.atom.bpc.AtomBPC

import java.util.ArrayList

fun Channel.toShortcutModel(backgroundColor: Int): ShortcutModel {
    // Always non-null, so a channel without a recommended protocol still yields a Protocol with
    // two empty strings, and its parcel carries flag 1.
    val recommendedProtocol = AtomBPC.Protocol(
        recommendedProtocol?.name ?: "",
        recommendedProtocol?.protocol ?: ""
    )
    // A null channel list stays null, and null name or protocol fields inside each entry become
    // empty strings.
    val protocols = protocols?.map { AtomBPC.Protocol(it.name.orEmpty(), it.protocol.orEmpty()) } as ArrayList<AtomBPC.Protocol>?
    return ShortcutModel(
        id.toString(),
        name ?: "",
        url ?: "",
        backgroundColor,
        order = order,
        iconUrl = iconUrl,
        packageNameAndroidTv = packageNameAndroidTv,
        packageNameAndroid = packageNameAndroid,
        packageNameAmazonFireStick = packageNameAmazonFireStick,
        quality = quality,
        recommendedProtocol = recommendedProtocol,
        protocols = protocols,
        country = country,
        slug = slug,
        code = code
    )
}
