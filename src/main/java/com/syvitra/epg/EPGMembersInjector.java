/*
 * Dagger members injector for EPG: create wraps a provider, and injectMembers asks it for an
 * EpgController on every call and stores it in the instance's epgDataManager field through the
 * static helper, which can also be called directly.
 */
package com.syvitra.epg;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class EPGMembersInjector implements MembersInjector<EPG> {
    private final Provider<EpgController> epgDataManagerProvider;

    private EPGMembersInjector(Provider<EpgController> epgDataManagerProvider) {
        this.epgDataManagerProvider = epgDataManagerProvider;
    }

    public static MembersInjector<EPG> create(Provider<EpgController> epgDataManagerProvider) {
        return new EPGMembersInjector(epgDataManagerProvider);
    }

    public static void injectEpgDataManager(EPG instance, EpgController epgDataManager) {
        instance.epgDataManager = epgDataManager;
    }

    @Override
    public void injectMembers(EPG instance) {
        injectEpgDataManager(instance, epgDataManagerProvider.get());
    }
}
