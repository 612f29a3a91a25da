package com.view.fragments;

public final class WatchlistFragmentMembersInjector implements t8.a_2<WatchlistFragment> {
  private final u8.d_2<com.util.UserSession> appManagerProvider;

  private WatchlistFragmentMembersInjector(
      u8.d_2<com.util.UserSession> appManagerProvider) {
    this.appManagerProvider = appManagerProvider;
  }

  @Override 
  public void injectMembers(WatchlistFragment instance) {
    // Each call reads the provider again and overwrites appManager with the result.
    injectAppManager(instance, appManagerProvider.get());
  }

  public static t8.a_2<WatchlistFragment> create(
      u8.d_2<com.util.UserSession> appManagerProvider) {  
    return new WatchlistFragmentMembersInjector(appManagerProvider);
  }

  /**
   * Static entry point that sets the field directly, without the provider.
   */
  public static void injectAppManager(WatchlistFragment instance,
      com.util.UserSession appManager) {  
    instance.appManager = appManager;
  }
}
