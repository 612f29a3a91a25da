/*
 * Dagger members injector with a single provider: injectMembers assigns appManagerProvider.get()
 * to EditableVodAssetsFragment.appManager. create wraps the private constructor, and
 * injectAppManager sets the field directly from a given UserSession without using the provider.
 */
package com.view.fragments;

import com.util.UserSession;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class EditableVodAssetsFragmentMembersInjector implements MembersInjector<EditableVodAssetsFragment> {
  private final Provider<UserSession> appManagerProvider;

  private EditableVodAssetsFragmentMembersInjector(
      Provider<UserSession> appManagerProvider) {
    this.appManagerProvider = appManagerProvider;
  }

  public static MembersInjector<EditableVodAssetsFragment> create(
      Provider<UserSession> appManagerProvider) {
    return new EditableVodAssetsFragmentMembersInjector(appManagerProvider);
  }

  public static void injectAppManager(EditableVodAssetsFragment instance,
      UserSession appManager) {
    instance.appManager = appManager;
  }

  @Override
  public void injectMembers(EditableVodAssetsFragment instance) {
    injectAppManager(instance, appManagerProvider.get());
  }
}
