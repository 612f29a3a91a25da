/*
 * Dagger members injector that writes a UserSession from its provider into
 * VideoPlayerFragment.appManager each time injectMembers runs; create is the only way to build
 * one, since the constructor is private.
 */
package com.view.fragments;

public final class VideoPlayerFragmentMembersInjector implements dagger.MembersInjector<VideoPlayerFragment> {
  private final dagger.internal.Provider<com.util.UserSession> appManagerProvider;

  private VideoPlayerFragmentMembersInjector(
      dagger.internal.Provider<com.util.UserSession> appManagerProvider) {
    this.appManagerProvider = appManagerProvider;
  }

  @Override 
  public void injectMembers(VideoPlayerFragment instance) {
    injectAppManager(instance, appManagerProvider.get());
  }

  public static dagger.MembersInjector<VideoPlayerFragment> create(
      dagger.internal.Provider<com.util.UserSession> appManagerProvider) {  
    return new VideoPlayerFragmentMembersInjector(appManagerProvider);
  }

  public static void injectAppManager(VideoPlayerFragment instance,
      com.util.UserSession appManager) {  
    // Overwrites any earlier value, null included.
    instance.appManager = appManager;
  }
}
