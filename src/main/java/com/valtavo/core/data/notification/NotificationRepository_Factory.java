/*
 * Creates NotificationRepository objects that combine a Context, a UserSession, a FirestoreManager
 * and a NotificationRemoteDataSource. It is the only repository factory here that pairs a session
 * object and a Firestore manager with a remote data source. All four are held as providers,
 * resolved together inside get(), and passed to newInstance in that fixed order. Calling
 * newInstance directly builds a repository without any providers.
 */
package com.valtavo.core.data.notification;

import android.content.Context;

import dagger.internal.Factory;

import rating.UserSession;

import javax.inject.Provider;

import app.firestore.FirestoreManager;

public final class NotificationRepository_Factory implements Factory<NotificationRepository> {
  private final Provider<Context> contextProvider;

  /**
   * Holds the UserSession passed to the repository as userSession.
   */
  private final Provider<UserSession> userManagerProvider;

  private final Provider<FirestoreManager> firestoreManagerProvider;

  private final Provider<NotificationRemoteDataSource> remoteDataSourceProvider;

  public NotificationRepository_Factory(Provider<Context> contextProvider,
      Provider<UserSession> userManagerProvider,
      Provider<FirestoreManager> firestoreManagerProvider,
      Provider<NotificationRemoteDataSource> remoteDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.userManagerProvider = userManagerProvider;
    this.firestoreManagerProvider = firestoreManagerProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public NotificationRepository get() {
    // Each call queries all four providers in field order and constructs a new repository. If a
    // provider throws, the exception propagates before the repository constructor runs.
    return newInstance(contextProvider.get(), userManagerProvider.get(), firestoreManagerProvider.get(), remoteDataSourceProvider.get());
  }

  public static NotificationRepository_Factory create(Provider<Context> contextProvider,
      Provider<UserSession> userManagerProvider,
      Provider<FirestoreManager> firestoreManagerProvider,
      Provider<NotificationRemoteDataSource> remoteDataSourceProvider) {
    return new NotificationRepository_Factory(contextProvider, userManagerProvider, firestoreManagerProvider, remoteDataSourceProvider);
  }

  public static NotificationRepository newInstance(Context context, UserSession userSession,
      FirestoreManager firestoreManager, NotificationRemoteDataSource remoteDataSource) {
    return new NotificationRepository(context, userSession, firestoreManager, remoteDataSource);
  }
}
