package com.network.datasources;

import com.network.ServiceManager;

import injection.Injector;
import provider.InstanceProvider;

public final class SlateDataSourceMembersInjector implements Injector<SlateDataSource> {
  private final InstanceProvider<ServiceManager> serviceManagerProvider;

  private SlateDataSourceMembersInjector(InstanceProvider<ServiceManager> serviceManagerProvider) {
    this.serviceManagerProvider = serviceManagerProvider;
  }

  public static Injector<SlateDataSource> create(InstanceProvider<ServiceManager> serviceManagerProvider) {
    return new SlateDataSourceMembersInjector(serviceManagerProvider);
  }

  @Override
  public void injectMembers(SlateDataSource instance) {
    // Each injection asks the provider for an instance.
    injectServiceManager(instance, serviceManagerProvider.get());
  }

  public static void injectServiceManager(SlateDataSource instance, ServiceManager serviceManager) {
    instance.serviceManager = serviceManager;
  }
}
