package com.view.fragments;

import com.network.ServiceManager;
import com.util.UserSession;

/**
 * Fills the serviceManager and appManager fields of a TutorialVideoListFragment.
 */
public final class GuideFragmentMembersInjector implements t8.a_2<TutorialVideoListFragment> {
  private final u8.d_2<ServiceManager> serviceManagerProvider;
  private final u8.d_2<UserSession> appManagerProvider;

  private GuideFragmentMembersInjector(u8.d_2<ServiceManager> serviceManagerProvider,
      u8.d_2<UserSession> appManagerProvider) {
    this.serviceManagerProvider = serviceManagerProvider;
    this.appManagerProvider = appManagerProvider;
  }

  @Override 
  public void injectMembers(TutorialVideoListFragment instance) {
    // Each provider is queried again on every call; the service manager is set first, then the app
    // manager.
    injectServiceManager(instance, serviceManagerProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  public static t8.a_2<TutorialVideoListFragment> create(
      u8.d_2<ServiceManager> serviceManagerProvider,
      u8.d_2<UserSession> appManagerProvider) {  
    return new GuideFragmentMembersInjector(serviceManagerProvider, appManagerProvider);
  }

  public static void injectServiceManager(TutorialVideoListFragment instance,
      ServiceManager serviceManager) {  
    instance.serviceManager = serviceManager;
  }

  public static void injectAppManager(TutorialVideoListFragment instance,
      UserSession appManager) {  
    instance.appManager = appManager;
  }
}
