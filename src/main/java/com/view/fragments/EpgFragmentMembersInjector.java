/*
 * Dagger members injector that sets AddUpdateFavoriteChannelsBrowseFragment's epgDataManager field
 * from an EpgController provider; create wraps the provider, and injectMembers hands a fetched
 * value to the static setter.
 */
package com.view.fragments;

import com.syvitra.epg.EpgController;

public final class EpgFragmentMembersInjector implements dagger.MembersInjector<AddUpdateFavoriteChannelsBrowseFragment> {
  private final dagger.internal.Provider<EpgController> epgDataManagerProvider;

  private EpgFragmentMembersInjector(dagger.internal.Provider<EpgController> epgDataManagerProvider) {
    this.epgDataManagerProvider = epgDataManagerProvider;
  }

  @Override 
  public void injectMembers(AddUpdateFavoriteChannelsBrowseFragment instance) {
    // Calls get() once per injection; whether it returns the same instance each time depends on
    // the provider's binding.
    injectEpgDataManager(instance, epgDataManagerProvider.get());
  }

  public static dagger.MembersInjector<AddUpdateFavoriteChannelsBrowseFragment> create(
      dagger.internal.Provider<EpgController> epgDataManagerProvider) {  
    return new EpgFragmentMembersInjector(epgDataManagerProvider);
  }

  public static void injectEpgDataManager(AddUpdateFavoriteChannelsBrowseFragment instance,
      EpgController epgDataManager) {  
    instance.epgDataManager = epgDataManager;
  }
}
