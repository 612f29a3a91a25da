/*
 * Dagger members injector for VerticalGridFragment: create stores a ServiceManager provider and a
 * UserSession provider, and each injectMembers call pulls one value from each and writes the
 * serviceManager and appManager fields through the static setters.
 */
package com.view.fragments;

import com.network.ServiceManager;
import com.util.UserSession;

public final class SettingsFragmentMembersInjector implements dagger.MembersInjector<VerticalGridFragment> {
  private final dagger.internal.Provider<ServiceManager> serviceManagerProvider;
  private final dagger.internal.Provider<UserSession> appManagerProvider;

  private SettingsFragmentMembersInjector(dagger.internal.Provider<ServiceManager> serviceManagerProvider,
      dagger.internal.Provider<UserSession> appManagerProvider) {
    this.serviceManagerProvider = serviceManagerProvider;
    this.appManagerProvider = appManagerProvider;
  }

  @Override 
  public void injectMembers(VerticalGridFragment instance) {
    // Both fields are rewritten on every injection; a second call replaces the earlier values.
    injectServiceManager(instance, serviceManagerProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  public static dagger.MembersInjector<VerticalGridFragment> create(
      dagger.internal.Provider<ServiceManager> serviceManagerProvider,
      dagger.internal.Provider<UserSession> appManagerProvider) {  
    return new SettingsFragmentMembersInjector(serviceManagerProvider, appManagerProvider);
  }

  public static void injectServiceManager(VerticalGridFragment instance,
      ServiceManager serviceManager) {  
    // No null check: whatever the provider gave, null included, is stored.
    instance.serviceManager = serviceManager;
  }

  public static void injectAppManager(VerticalGridFragment instance,
      UserSession appManager) {  
    instance.appManager = appManager;
  }
}
