package com.valvitor.presentation.fragments;

import com.valvitor.presentation.adaptors.EpgFilterAdapter;
import com.valvitor.presentation.viewmodel.EpgViewModel;

import injection.Injector;

import provider.InstanceProvider;

/**
 * Sets the adapter and view model fields on a fragment that has already been created.
 */
public final class EpgFragmentMembersInjector implements Injector<EpgFragment> {
    private final InstanceProvider<EpgFilterAdapter> epgFiltersListAdapterProvider;

    private final InstanceProvider<EpgViewModel> viewModelProvider;

    private EpgFragmentMembersInjector(InstanceProvider<EpgFilterAdapter> epgFiltersListAdapterProvider, InstanceProvider<EpgViewModel> viewModelProvider) {
        this.epgFiltersListAdapterProvider = epgFiltersListAdapterProvider;
        this.viewModelProvider = viewModelProvider;
    }

    /**
     * The constructor is private, so instances come only from here.
     */
    public static Injector<EpgFragment> create(InstanceProvider<EpgFilterAdapter> epgFiltersListAdapterProvider, InstanceProvider<EpgViewModel> viewModelProvider) {
        return new EpgFragmentMembersInjector(epgFiltersListAdapterProvider, viewModelProvider);
    }

    public static void injectEpgFiltersListAdapter(EpgFragment instance, EpgFilterAdapter epgFiltersListAdapter) {
        instance.epgFiltersListAdapter = epgFiltersListAdapter;
    }

    public static void injectViewModel(EpgFragment instance, EpgViewModel viewModel) {
        instance.viewModel = viewModel;
    }

    /**
     * Each provider is asked once per call. If the view model provider throws, the adapter field
     * has already been assigned.
     */
    @Override
    public void injectMembers(EpgFragment instance) {
        injectEpgFiltersListAdapter(instance, epgFiltersListAdapterProvider.get());
        injectViewModel(instance, viewModelProvider.get());
    }
}
