package com.view.fragments;

import com.syvitra.epg.EpgController;

/**
 * Sets epgDataManager on an AddUpdateFavoriteChannelsBrowseFragment from the EpgController
 * provider.
 */
public final class EpgFragmentMembersInjector implements t8.a_2<AddUpdateFavoriteChannelsBrowseFragment> {
  private final u8.d_2<EpgController> epgDataManagerProvider;

  private EpgFragmentMembersInjector(u8.d_2<EpgController> epgDataManagerProvider) {
    this.epgDataManagerProvider = epgDataManagerProvider;
  }

  @Override 
  public void injectMembers(AddUpdateFavoriteChannelsBrowseFragment instance) {
    // The provider is queried on every call, so repeated injection can replace the controller.
    injectEpgDataManager(instance, epgDataManagerProvider.get());
  }

  public static t8.a_2<AddUpdateFavoriteChannelsBrowseFragment> create(
      u8.d_2<EpgController> epgDataManagerProvider) {  
    return new EpgFragmentMembersInjector(epgDataManagerProvider);
  }

  public static void injectEpgDataManager(AddUpdateFavoriteChannelsBrowseFragment instance,
      EpgController epgDataManager) {  
    instance.epgDataManager = epgDataManager;
  }
}
