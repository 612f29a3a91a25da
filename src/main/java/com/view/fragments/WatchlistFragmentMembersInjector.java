/*
 * Dagger members injector that sets WatchlistFragment.appManager from a UserSession provider;
 * create wraps the provider, and injectMembers fetches a value on each call before handing it to
 * the static setter.
 */
package com.view.fragments;

public final class WatchlistFragmentMembersInjector implements dagger.MembersInjector<WatchlistFragment> {
  private final dagger.internal.Provider<com.util.UserSession> appManagerProvider;

  private WatchlistFragmentMembersInjector(
      dagger.internal.Provider<com.util.UserSession> appManagerProvider) {
    this.appManagerProvider = appManagerProvider;
  }

  @Override 
  public void injectMembers(WatchlistFragment instance) {
    injectAppManager(instance, appManagerProvider.get());
  }

  public static dagger.MembersInjector<WatchlistFragment> create(
      dagger.internal.Provider<com.util.UserSession> appManagerProvider) {  
    return new WatchlistFragmentMembersInjector(appManagerProvider);
  }

  public static void injectAppManager(WatchlistFragment instance,
      com.util.UserSession appManager) {  
    // The field must remain non-private for this assignment to compile.
    instance.appManager = appManager;
  }
}
