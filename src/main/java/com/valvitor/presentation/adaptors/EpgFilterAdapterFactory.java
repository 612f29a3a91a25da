/*
 * Dagger-style factory whose single shared instance lives in InstanceHolder, created once on first
 * use by class initialization; get still returns a new adapter on every call.
 */
package com.valvitor.presentation.adaptors;

import dagger.internal.Factory;

public final class EpgFilterAdapterFactory implements Factory<EpgFilterAdapter> {

    private static final class InstanceHolder {
        static final EpgFilterAdapterFactory INSTANCE = new EpgFilterAdapterFactory();

        private InstanceHolder() {
        }
    }

    public static EpgFilterAdapterFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static EpgFilterAdapter newInstance() {
        return new EpgFilterAdapter();
    }

    @Override
    public EpgFilterAdapter get() {
        return newInstance();
    }
}
