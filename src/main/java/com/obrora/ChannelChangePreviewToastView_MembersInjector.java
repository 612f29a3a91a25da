/*
 * Fills the single EPG controller field of a ChannelChangePreviewToastView: create keeps the
 * provider, and each injectMembers call takes a value from it and hands it to
 * injectEpgDataManager.
 */
package com.obrora;

import com.syvitra.epg.EpgController;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings("all")
public final class ChannelChangePreviewToastView_MembersInjector implements MembersInjector<ChannelChangePreviewToastView> {
    private final Provider<EpgController> epgDataManagerProvider;

    private ChannelChangePreviewToastView_MembersInjector(Provider<EpgController> epgDataManagerProvider) {
        this.epgDataManagerProvider = epgDataManagerProvider;
    }

    public static MembersInjector<ChannelChangePreviewToastView> create(Provider<EpgController> epgDataManagerProvider) {
        return new ChannelChangePreviewToastView_MembersInjector(epgDataManagerProvider);
    }

    /**
     * Static, so the field can be assigned any given controller without going through a provider.
     */
    public static void injectEpgDataManager(ChannelChangePreviewToastView instance, EpgController epgDataManager) {
        instance.epgDataManager = epgDataManager;
    }

    @Override
    public void injectMembers(ChannelChangePreviewToastView instance) {
        // The provider is asked on every call, not once at creation.
        injectEpgDataManager(instance, epgDataManagerProvider.get());
    }
}
