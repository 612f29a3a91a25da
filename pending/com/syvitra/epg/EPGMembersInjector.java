package com.syvitra.epg;

import injection.Injector;
import providers.InstanceProvider;

/**
 * Sets EPG.epgDataManager, taking one instance from the provider on each injectMembers() call.
 */
public final class EPGMembersInjector implements Injector<EPG> {
    private final InstanceProvider<EpgController> epgDataManagerProvider;

    private EPGMembersInjector(InstanceProvider<EpgController> epgDataManagerProvider) {
        this.epgDataManagerProvider = epgDataManagerProvider;
    }

    public static Injector<EPG> create(InstanceProvider<EpgController> epgDataManagerProvider) {
        return new EPGMembersInjector(epgDataManagerProvider);
    }

    /**
     * Static, so the field can be set without an injector instance.
     */
    public static void injectEpgDataManager(EPG instance, EpgController epgDataManager) {
        instance.epgDataManager = epgDataManager;
    }

    @Override
    public void injectMembers(EPG instance) {
        injectEpgDataManager(instance, epgDataManagerProvider.get());
    }
}
