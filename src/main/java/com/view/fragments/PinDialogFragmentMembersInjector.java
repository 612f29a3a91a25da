/*
 * Dagger members injector that gives PinDialogFragment its appManager field from a UserSession
 * provider, fetching a value from the provider on every injectMembers call.
 */
package com.view.fragments;

public final class PinDialogFragmentMembersInjector implements dagger.MembersInjector<PinDialogFragment> {
  private final dagger.internal.Provider<com.util.UserSession> appManagerProvider;

  private PinDialogFragmentMembersInjector(dagger.internal.Provider<com.util.UserSession> appManagerProvider) {
    this.appManagerProvider = appManagerProvider;
  }

  @Override 
  public void injectMembers(PinDialogFragment instance) {
    injectAppManager(instance, appManagerProvider.get());
  }

  public static dagger.MembersInjector<PinDialogFragment> create(
      dagger.internal.Provider<com.util.UserSession> appManagerProvider) {  
    return new PinDialogFragmentMembersInjector(appManagerProvider);
  }

  public static void injectAppManager(PinDialogFragment instance,
      com.util.UserSession appManager) {  
    // Direct field write, so the field must stay visible to this package.
    instance.appManager = appManager;
  }
}
