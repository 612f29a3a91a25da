/*
 * Injects five collaborators into an existing EpgViewModel rather than constructing one: a channel
 * controller, channel repository, filter source, playable event source and service manager, each
 * drawn from its own Dagger provider. Instances come only from create(), because the constructor
 * is private. injectMembers() fetches from every provider on each call and writes the results
 * through the static inject methods, one field per method.
 */
package com.valvitor.presentation.viewmodel;

import com.network.ServiceManager;

import dagger.MembersInjector;

import dagger.internal.Provider;

import player.epg.ChannelRepository;
import player.epg.EpgFilterSource;
import player.epg.PlayableEventSource;

import app.epg.channel.EpgChannelController;

public final class EpgViewModelFactory implements MembersInjector<EpgViewModel> {
    private final Provider<EpgChannelController> epgStateServiceProvider;

    private final Provider<ChannelRepository> channelsRepositoryProvider;

    private final Provider<EpgFilterSource> filterRepositoryProvider;

    private final Provider<PlayableEventSource> epgAssetRepositoryProvider;

    private final Provider<ServiceManager> serviceManagerProvider;

    private EpgViewModelFactory(Provider<EpgChannelController> epgStateServiceProvider, Provider<ChannelRepository> channelsRepositoryProvider, Provider<EpgFilterSource> filterRepositoryProvider, Provider<PlayableEventSource> epgAssetRepositoryProvider, Provider<ServiceManager> serviceManagerProvider) {
        this.epgStateServiceProvider = epgStateServiceProvider;
        this.channelsRepositoryProvider = channelsRepositoryProvider;
        this.filterRepositoryProvider = filterRepositoryProvider;
        this.epgAssetRepositoryProvider = epgAssetRepositoryProvider;
        this.serviceManagerProvider = serviceManagerProvider;
    }

    /**
     * Keeps the providers unresolved; nothing is fetched until injectMembers() runs, so what each
     * injection receives depends on that provider's own scoping.
     */
    public static MembersInjector<EpgViewModel> create(Provider<EpgChannelController> epgStateServiceProvider, Provider<ChannelRepository> channelsRepositoryProvider, Provider<EpgFilterSource> filterRepositoryProvider, Provider<PlayableEventSource> epgAssetRepositoryProvider,
        Provider<ServiceManager> serviceManagerProvider) {
        return new EpgViewModelFactory(epgStateServiceProvider, channelsRepositoryProvider, filterRepositoryProvider, epgAssetRepositoryProvider, serviceManagerProvider);
    }

    /**
     * Each static inject method writes exactly one field, so a caller can set a single dependency
     * without going through any provider.
     */
    public static void injectChannelsRepository(EpgViewModel instance, ChannelRepository channelsRepository) {
        instance.channelsRepository = channelsRepository;
    }

    public static void injectEpgAssetRepository(EpgViewModel instance, PlayableEventSource epgAssetRepository) {
        instance.epgAssetRepository = epgAssetRepository;
    }

    public static void injectEpgStateService(EpgViewModel instance, EpgChannelController epgStateService) {
        instance.epgStateService = epgStateService;
    }

    public static void injectFilterRepository(EpgViewModel instance, EpgFilterSource filterRepository) {
        instance.filterRepository = filterRepository;
    }

    public static void injectServiceManager(EpgViewModel instance, ServiceManager serviceManager) {
        instance.serviceManager = serviceManager;
    }

    @Override
    public void injectMembers(EpgViewModel instance) {
        // Fields are filled in a fixed order, controller first and service manager last; if a
        // provider throws, the fields before it are already set and the later ones stay untouched.
        injectEpgStateService(instance, epgStateServiceProvider.get());
        injectChannelsRepository(instance, channelsRepositoryProvider.get());
        injectFilterRepository(instance, filterRepositoryProvider.get());
        injectEpgAssetRepository(instance, epgAssetRepositoryProvider.get());
        injectServiceManager(instance, serviceManagerProvider.get());
    }
}
