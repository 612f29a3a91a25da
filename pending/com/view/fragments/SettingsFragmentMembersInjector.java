package com.view.fragments;

import com.network.ServiceManager;
import com.util.UserSession;

/**
 * Fills the serviceManager and appManager fields of a VerticalGridFragment.
 */
public final class SettingsFragmentMembersInjector implements t8.a_2<VerticalGridFragment> {
  private final u8.d_2<ServiceManager> serviceManagerProvider;
  private final u8.d_2<UserSession> appManagerProvider;

  private SettingsFragmentMembersInjector(u8.d_2<ServiceManager> serviceManagerProvider,
      u8.d_2<UserSession> appManagerProvider) {
    this.serviceManagerProvider = serviceManagerProvider;
    this.appManagerProvider = appManagerProvider;
  }

  @Override 
  public void injectMembers(VerticalGridFragment instance) {
    // Both providers are read on every call, service manager first, and a second call overwrites
    // both fields.
    injectServiceManager(instance, serviceManagerProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  public static t8.a_2<VerticalGridFragment> create(
      u8.d_2<ServiceManager> serviceManagerProvider,
      u8.d_2<UserSession> appManagerProvider) {  
    return new SettingsFragmentMembersInjector(serviceManagerProvider, appManagerProvider);
  }

  public static void injectServiceManager(VerticalGridFragment instance,
      ServiceManager serviceManager) {  
    instance.serviceManager = serviceManager;
  }

  public static void injectAppManager(VerticalGridFragment instance,
      UserSession appManager) {  
    instance.appManager = appManager;
  }
}
