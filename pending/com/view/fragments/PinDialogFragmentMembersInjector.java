package com.view.fragments;

public final class PinDialogFragmentMembersInjector implements t8.a_2<PinDialogFragment> {
  private final u8.d_2<com.util.UserSession> appManagerProvider;

  private PinDialogFragmentMembersInjector(u8.d_2<com.util.UserSession> appManagerProvider) {
    this.appManagerProvider = appManagerProvider;
  }

  @Override 
  public void injectMembers(PinDialogFragment instance) {
    // Reads the provider on each call and assigns whatever it returns to appManager.
    injectAppManager(instance, appManagerProvider.get());
  }

  public static t8.a_2<PinDialogFragment> create(
      u8.d_2<com.util.UserSession> appManagerProvider) {  
    return new PinDialogFragmentMembersInjector(appManagerProvider);
  }

  /**
   * Static, so the field can be set without an injector instance.
   */
  public static void injectAppManager(PinDialogFragment instance,
      com.util.UserSession appManager) {  
    instance.appManager = appManager;
  }
}
