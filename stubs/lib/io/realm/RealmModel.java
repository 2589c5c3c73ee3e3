/*
 * Stand-in for Realm Java's io.realm.RealmModel: marker of a class stored by the in-memory Realm.
 */
package io.realm;

public interface RealmModel {
}
