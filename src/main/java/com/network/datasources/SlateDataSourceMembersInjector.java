/*
 * Dagger members injector for SlateDataSource. create wraps a ServiceManager provider, and each
 * injectMembers call asks that provider for an instance and writes it straight into the
 * package-private serviceManager field, which this class can reach because it shares that package.
 */
package com.network.datasources;

import com.network.ServiceManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SlateDataSourceMembersInjector implements MembersInjector<SlateDataSource> {
  private final Provider<ServiceManager> serviceManagerProvider;

  private SlateDataSourceMembersInjector(Provider<ServiceManager> serviceManagerProvider) {
    this.serviceManagerProvider = serviceManagerProvider;
  }

  public static MembersInjector<SlateDataSource> create(Provider<ServiceManager> serviceManagerProvider) {
    return new SlateDataSourceMembersInjector(serviceManagerProvider);
  }

  @Override
  public void injectMembers(SlateDataSource instance) {
    injectServiceManager(instance, serviceManagerProvider.get());
  }

  public static void injectServiceManager(SlateDataSource instance, ServiceManager serviceManager) {
    instance.serviceManager = serviceManager;
  }
}
