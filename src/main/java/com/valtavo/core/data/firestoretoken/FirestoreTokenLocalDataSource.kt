package com.valtavo.core.data.firestoretoken

import app.preferences.KeyValueStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valtavo.core.model.Expirable
import com.valtavo.core.model.FirestoreToken

class FirestoreTokenLocalDataSource(private val storage: KeyValueStore, private val gson: Gson) {

    /**
     * The token is stored inside its expiry wrapper. The type token keeps the generic argument so
     * it reads back correctly.
     */
    fun setFirestoreToken(accessToken: Expirable<FirestoreToken>) {
        val type = object : TypeToken<Expirable<FirestoreToken>>() {}.type
        storage.setString("key_firestore_token", gson.toJson(accessToken, type))
    }

    fun getFirestoreToken(): FirestoreToken? {
        // A missing or unreadable entry yields null, and so does an expired one: Expirable.value is
        // null once its expiry has passed.
        return try {
            val type = object : TypeToken<Expirable<FirestoreToken>>() {}.type
            gson.fromJson<Expirable<FirestoreToken>>(storage.getString("key_firestore_token", ""), type)?.value
        } catch (e: Exception) {
            null
        }
    }
}
