/*
 * Supplies MyWatchlistDialogFragment.serviceManager: create stores a ServiceManager provider.
 * Every injectMembers call takes a value from that provider with get and writes it through the
 * static injectServiceManager.
 */
package com.view.fragments;

import com.network.ServiceManager;

public final class MyWatchlistDialogFragmentMembersInjector
    implements dagger.MembersInjector<MyWatchlistDialogFragment>
{

    private MyWatchlistDialogFragmentMembersInjector(dagger.internal.Provider<ServiceManager> serviceManagerProvider)
    {
        this.serviceManagerProvider = serviceManagerProvider;
    }

    public static dagger.MembersInjector<MyWatchlistDialogFragment> create(dagger.internal.Provider<ServiceManager> serviceManagerProvider)
    {
        return new MyWatchlistDialogFragmentMembersInjector(serviceManagerProvider);
    }

    public static void injectServiceManager(MyWatchlistDialogFragment fragment, ServiceManager serviceManager)
    {
        fragment.serviceManager = serviceManager;
    }

    /**
     * Injecting the same fragment twice overwrites the field with whatever the provider returns
     * the second time.
     */
    public void injectMembers(MyWatchlistDialogFragment fragment)
    {
        injectServiceManager(fragment, serviceManagerProvider.get());
    }

    private final dagger.internal.Provider<ServiceManager> serviceManagerProvider;
}
