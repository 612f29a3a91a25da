package com.view.fragments;

import com.util.UserSession;

import injection.Injector;
import providers.InstanceProvider;

/**
 * Injects only the user session into an EditableVodAssetsFragment.
 */
public final class EditableVodAssetsFragmentMembersInjector implements Injector<EditableVodAssetsFragment> {
  private final InstanceProvider<UserSession> appManagerProvider;

  private EditableVodAssetsFragmentMembersInjector(
      InstanceProvider<UserSession> appManagerProvider) {
    this.appManagerProvider = appManagerProvider;
  }

  public static Injector<EditableVodAssetsFragment> create(
      InstanceProvider<UserSession> appManagerProvider) {
    return new EditableVodAssetsFragmentMembersInjector(appManagerProvider);
  }

  public static void injectAppManager(EditableVodAssetsFragment instance,
      UserSession appManager) {
    instance.appManager = appManager;
  }

  /**
   * The provider is queried on every call, so injecting twice replaces the field with whatever the
   * provider returns the second time.
   */
  @Override
  public void injectMembers(EditableVodAssetsFragment instance) {
    injectAppManager(instance, appManagerProvider.get());
  }
}
