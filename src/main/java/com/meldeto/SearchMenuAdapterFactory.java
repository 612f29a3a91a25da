/*
 * Dagger factory for SearchMenuAdapter. create returns one shared factory held in a lazily
 * initialized holder class. get and newInstance build a new adapter on every call, so the adapter
 * itself is not shared.
 */
package com.meldeto;

import dagger.internal.Factory;

@SuppressWarnings("all")
public final class SearchMenuAdapterFactory implements Factory<SearchMenuAdapter> {
    public static SearchMenuAdapterFactory create() {
        return SearchMenuAdapterFactory.SingletonHolder.INSTANCE;
    }

    public static SearchMenuAdapter newInstance() {
        return new SearchMenuAdapter();
    }

    @Override
    public SearchMenuAdapter get() {
        return newInstance();
    }

    @SuppressWarnings("all")
    public static final class SingletonHolder {
        static final SearchMenuAdapterFactory INSTANCE = new SearchMenuAdapterFactory();

        private SingletonHolder() {}
    }
}
