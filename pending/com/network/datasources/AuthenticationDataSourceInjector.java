package com.network.datasources;

import com.network.ServiceManager;
import com.util.UserSession;

import t8.a_2;
import u8.d_2;

/**
 * Sets the two dependencies of AuthenticationDataSource from providers. The constructor is
 * private, so instances come from create.
 */
public final class AuthenticationDataSourceInjector implements a_2<AuthenticationDataSource> {
  private final d_2<ServiceManager> serviceManagerProvider;

  private final d_2<UserSession> appManagerProvider;

  private AuthenticationDataSourceInjector(
      d_2<ServiceManager> serviceManagerProvider,
      d_2<UserSession> appManagerProvider) {
    this.serviceManagerProvider = serviceManagerProvider;
    this.appManagerProvider = appManagerProvider;
  }

  public static a_2<AuthenticationDataSource> create(
      d_2<ServiceManager> serviceManagerProvider,
      d_2<UserSession> appManagerProvider) {
    return new AuthenticationDataSourceInjector(serviceManagerProvider, appManagerProvider);
  }

  /**
   * Writes the field directly, which works because the injector is in the same package as
   * AuthenticationDataSource.
   */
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
    // Asks each provider on every call, the service manager first.
    injectServiceManager(instance, serviceManagerProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }
}
