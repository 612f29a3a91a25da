/*
 * Fills two fields of an already constructed EpgFragment, the filter adapter and the view model,
 * from Dagger providers. Instances come only from create(), since the constructor is private.
 * injectMembers() asks each provider for a value on every call and writes it through the static
 * inject methods, which a caller can also use to set one field directly.
 */
package com.valvitor.presentation.fragments;

import com.valvitor.presentation.adaptors.EpgFilterAdapter;
import com.valvitor.presentation.viewmodel.EpgViewModel;

import dagger.MembersInjector;

import dagger.internal.Provider;

public final class EpgFragmentMembersInjector implements MembersInjector<EpgFragment> {
    private final Provider<EpgFilterAdapter> epgFiltersListAdapterProvider;

    private final Provider<EpgViewModel> viewModelProvider;

    private EpgFragmentMembersInjector(Provider<EpgFilterAdapter> epgFiltersListAdapterProvider, Provider<EpgViewModel> viewModelProvider) {
        this.epgFiltersListAdapterProvider = epgFiltersListAdapterProvider;
        this.viewModelProvider = viewModelProvider;
    }

    public static MembersInjector<EpgFragment> create(Provider<EpgFilterAdapter> epgFiltersListAdapterProvider, Provider<EpgViewModel> viewModelProvider) {
        return new EpgFragmentMembersInjector(epgFiltersListAdapterProvider, viewModelProvider);
    }

    public static void injectEpgFiltersListAdapter(EpgFragment instance, EpgFilterAdapter epgFiltersListAdapter) {
        instance.epgFiltersListAdapter = epgFiltersListAdapter;
    }

    public static void injectViewModel(EpgFragment instance, EpgViewModel viewModel) {
        instance.viewModel = viewModel;
    }

    @Override
    public void injectMembers(EpgFragment instance) {
        // The adapter is set before the view model; each setter is a plain assignment, so whatever
        // a provider returns, null included, is stored unchanged.
        injectEpgFiltersListAdapter(instance, epgFiltersListAdapterProvider.get());
        injectViewModel(instance, viewModelProvider.get());
    }
}
