package com.syvitra;

import com.util.UserSession;

import injector.Injector;
import provider.InstanceProvider;

/**
 * Sets DrmTokenRefresher.appManager. The refresher's constructor runs this before storing the
 * listener.
 */
public final class DrmTokenRefresherMembersInjector implements Injector<DrmTokenRefresher> {
  private final InstanceProvider<UserSession> appManagerProvider;

  private DrmTokenRefresherMembersInjector(InstanceProvider<UserSession> appManagerProvider) {
    this.appManagerProvider = appManagerProvider;
  }

  public static Injector<DrmTokenRefresher> create(InstanceProvider<UserSession> appManagerProvider) {
    return new DrmTokenRefresherMembersInjector(appManagerProvider);
  }

  @Override
  public void injectMembers(DrmTokenRefresher instance) {
    // Asks the provider for a UserSession on every injection.
    injectAppManager(instance, appManagerProvider.get());
  }

  public static void injectAppManager(DrmTokenRefresher instance, UserSession appManager) {
    instance.appManager = appManager;
  }
}
