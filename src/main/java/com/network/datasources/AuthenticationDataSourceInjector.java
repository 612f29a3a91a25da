/*
 * Dagger members injector that sets the serviceManager and appManager fields of an
 * AuthenticationDataSource. injectMembers pulls a value from each provider at call time, service
 * manager first, and assigns it through the static inject methods, which can also be called
 * directly. Instances come only from create, since the constructor is private.
 */
package com.network.datasources;

import com.network.ServiceManager;
import com.util.UserSession;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class AuthenticationDataSourceInjector implements MembersInjector<AuthenticationDataSource> {
  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<UserSession> appManagerProvider;

  private AuthenticationDataSourceInjector(
      Provider<ServiceManager> serviceManagerProvider,
      Provider<UserSession> appManagerProvider) {
    this.serviceManagerProvider = serviceManagerProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Stores the providers without calling them; values are fetched only when injectMembers runs.
   */
  public static MembersInjector<AuthenticationDataSource> create(
      Provider<ServiceManager> serviceManagerProvider,
      Provider<UserSession> appManagerProvider) {
    return new AuthenticationDataSourceInjector(serviceManagerProvider, appManagerProvider);
  }

  public static void injectAppManager(AuthenticationDataSource instance,
      UserSession appManager) {
    instance.appManager = appManager;
  }

  public static void injectServiceManager(AuthenticationDataSource instance,
      ServiceManager serviceManager) {
    instance.serviceManager = serviceManager;
  }

  @Override
  public void injectMembers(AuthenticationDataSource instance) {
    injectServiceManager(instance, serviceManagerProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }
}
