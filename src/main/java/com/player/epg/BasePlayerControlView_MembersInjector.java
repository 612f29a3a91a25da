/*
 * Dagger members injector that fills the slateDataSource field of a BasePlayerControlView after
 * construction: create wraps a provider, and injectMembers asks that provider for a value on each
 * call and hands it to the static setter.
 */
package com.player.epg;

import dagger.internal.Provider;

import com.network.datasources.SlateDataSource;

import dagger.MembersInjector;

public final class BasePlayerControlView_MembersInjector implements MembersInjector<BasePlayerControlView> {
    private final Provider<SlateDataSource> slateDataSourceProvider;

    private BasePlayerControlView_MembersInjector(Provider<SlateDataSource> slateDataSourceProvider) {
        this.slateDataSourceProvider = slateDataSourceProvider;
    }

    public static MembersInjector<BasePlayerControlView> create(Provider<SlateDataSource> slateDataSourceProvider) {
        return new BasePlayerControlView_MembersInjector(slateDataSourceProvider);
    }

    /**
     * Writes the field directly, so it must be visible in this package, and can be called without
     * an injector instance.
     */
    public static void injectSlateDataSource(BasePlayerControlView instance, SlateDataSource slateDataSource) {
        instance.slateDataSource = slateDataSource;
}

    public void injectMembers(BasePlayerControlView instance) {
        injectSlateDataSource(instance, this.slateDataSourceProvider.get());
    }
}
