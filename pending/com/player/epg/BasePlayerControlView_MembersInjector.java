package com.player.epg;

import u8.d_2;

import com.network.datasources.SlateDataSource;

import dagger.MembersInjector;

/**
 * Dagger members injector that sets slateDataSource, which LivePlayerControlView reads during key
 * and seek handling.
 */
public final class BasePlayerControlView_MembersInjector implements MembersInjector<BasePlayerControlView> {
    private final d_2<SlateDataSource> slateDataSourceProvider;

    private BasePlayerControlView_MembersInjector(d_2<SlateDataSource> slateDataSourceProvider) {
        this.slateDataSourceProvider = slateDataSourceProvider;
    }

    public static MembersInjector<BasePlayerControlView> create(d_2<SlateDataSource> slateDataSourceProvider) {
        return new BasePlayerControlView_MembersInjector(slateDataSourceProvider);
    }

    public static void injectSlateDataSource(BasePlayerControlView instance, SlateDataSource slateDataSource) {
        instance.slateDataSource = slateDataSource;
}

    public void injectMembers(BasePlayerControlView instance) {
        // Each injection calls get() and stores whatever instance the provider returns.
        injectSlateDataSource(instance, this.slateDataSourceProvider.get());
    }
}
