/*
 * Dagger members injector that fills ChannelAdapter's epgDataManager field from a provider. create
 * builds one injector, and each injectMembers call takes a value from the provider. The value is
 * assigned through the static helper, which can write the field because it is package-private in
 * the same package.
 */
package com.meldeto;

import com.syvitra.epg.EpgController;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings("all")
public final class ChannelAdapterMembersInjector implements MembersInjector<ChannelAdapter> {
    private final Provider<EpgController> epgDataManagerProvider;

    private ChannelAdapterMembersInjector(Provider<EpgController> epgDataManagerProvider) {

        this.epgDataManagerProvider = epgDataManagerProvider;
    }

    public static MembersInjector<ChannelAdapter> create(
            Provider<EpgController> epgDataManagerProvider) {
        return new ChannelAdapterMembersInjector(epgDataManagerProvider);
    }

    public static void injectEpgDataManager(ChannelAdapter instance, EpgController epgDataManager) {
        instance.epgDataManager = epgDataManager;
    }

    @Override
    public void injectMembers(ChannelAdapter instance) {
        injectEpgDataManager(instance, epgDataManagerProvider.get());
    }
}
