package com.view.fragments;

import com.network.ServiceManager;

/**
 * Sets MyWatchlistDialogFragment's serviceManager from a provider.
 */
public final class MyWatchlistDialogFragmentMembersInjector
    implements injection.Injector<MyWatchlistDialogFragment>
{

    private MyWatchlistDialogFragmentMembersInjector(providers.InstanceProvider<ServiceManager> serviceManagerProvider)
    {
        this.serviceManagerProvider = serviceManagerProvider;
    }

    public static injection.Injector<MyWatchlistDialogFragment> create(providers.InstanceProvider<ServiceManager> serviceManagerProvider)
    {
        return new MyWatchlistDialogFragmentMembersInjector(serviceManagerProvider);
    }

    public static void injectServiceManager(MyWatchlistDialogFragment fragment, ServiceManager serviceManager)
    {
        fragment.serviceManager = serviceManager;
    }

    public void injectMembers(MyWatchlistDialogFragment fragment)
    {
        // The provider is queried on each call, so injecting twice can hand the fragment a
        // different instance if the provider does not cache.
        injectServiceManager(fragment, serviceManagerProvider.get());
    }

    private final providers.InstanceProvider<ServiceManager> serviceManagerProvider;
}
