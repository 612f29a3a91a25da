package com.view.fragments;

public final class VideoPlayerFragmentMembersInjector implements t8.a_2<VideoPlayerFragment> {
  private final u8.d_2<com.util.UserSession> appManagerProvider;

  private VideoPlayerFragmentMembersInjector(
      u8.d_2<com.util.UserSession> appManagerProvider) {
    this.appManagerProvider = appManagerProvider;
  }

  @Override 
  public void injectMembers(VideoPlayerFragment instance) {
    // Each injection reads the provider again, and the result replaces whatever appManager held
    // before.
    injectAppManager(instance, appManagerProvider.get());
  }

  public static t8.a_2<VideoPlayerFragment> create(
      u8.d_2<com.util.UserSession> appManagerProvider) {  
    return new VideoPlayerFragmentMembersInjector(appManagerProvider);
  }

  public static void injectAppManager(VideoPlayerFragment instance,
      com.util.UserSession appManager) {  
    instance.appManager = appManager;
  }
}
