/*
 * Dagger members injector that fills DrmTokenRefresher's package-private appManager field from a
 * UserSession provider.
 */
package com.syvitra;

import com.util.UserSession;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class DrmTokenRefresherMembersInjector implements MembersInjector<DrmTokenRefresher> {
  private final Provider<UserSession> appManagerProvider;

  private DrmTokenRefresherMembersInjector(Provider<UserSession> appManagerProvider) {
    this.appManagerProvider = appManagerProvider;
  }

  public static MembersInjector<DrmTokenRefresher> create(Provider<UserSession> appManagerProvider) {
    return new DrmTokenRefresherMembersInjector(appManagerProvider);
  }

  @Override
  public void injectMembers(DrmTokenRefresher instance) {
    // The provider is asked once per call, and its result goes straight into the field through
    // injectAppManager.
    injectAppManager(instance, appManagerProvider.get());
  }

  public static void injectAppManager(DrmTokenRefresher instance, UserSession appManager) {
    instance.appManager = appManager;
  }
}
