/*
 * Dagger members injector for TutorialVideoListFragment that fills its serviceManager and
 * appManager fields from two providers. create captures both providers; each injectMembers call
 * pulls one value from each and assigns them through the public static setters.
 */
package com.view.fragments;

import com.network.ServiceManager;
import com.util.UserSession;

public final class GuideFragmentMembersInjector implements dagger.MembersInjector<TutorialVideoListFragment> {
  private final dagger.internal.Provider<ServiceManager> serviceManagerProvider;
  private final dagger.internal.Provider<UserSession> appManagerProvider;

  private GuideFragmentMembersInjector(dagger.internal.Provider<ServiceManager> serviceManagerProvider,
      dagger.internal.Provider<UserSession> appManagerProvider) {
    this.serviceManagerProvider = serviceManagerProvider;
    this.appManagerProvider = appManagerProvider;
  }

  @Override 
  public void injectMembers(TutorialVideoListFragment instance) {
    // Each call pulls a fresh get() from both providers, so injecting twice overwrites both
    // fields.
    injectServiceManager(instance, serviceManagerProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  public static dagger.MembersInjector<TutorialVideoListFragment> create(
      dagger.internal.Provider<ServiceManager> serviceManagerProvider,
      dagger.internal.Provider<UserSession> appManagerProvider) {  
    return new GuideFragmentMembersInjector(serviceManagerProvider, appManagerProvider);
  }

  public static void injectServiceManager(TutorialVideoListFragment instance,
      ServiceManager serviceManager) {  
    // Plain field write with no null check; a null provider value leaves the field null.
    instance.serviceManager = serviceManager;
  }

  public static void injectAppManager(TutorialVideoListFragment instance,
      UserSession appManager) {  
    instance.appManager = appManager;
  }
}
