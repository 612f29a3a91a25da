package com.view.fragments;

import com.network.ServiceManager;
import com.util.UserSession;

/**
 * Fills MovieListFragment's serviceManager and appManager from two providers.
 */
public final class MovieListFragmentMembersInjector
    implements injection.Injector<MovieListFragment>
{

    /**
     * The parameter order, service manager then app manager, must match create's.
     */
    private MovieListFragmentMembersInjector(providers.InstanceProvider<ServiceManager> serviceManagerProvider, providers.InstanceProvider<UserSession> appManagerProvider)
    {
        this.serviceManagerProvider = serviceManagerProvider;
        this.appManagerProvider = appManagerProvider;
    }

    public static injection.Injector<MovieListFragment> create(providers.InstanceProvider<ServiceManager> serviceManagerProvider, providers.InstanceProvider<UserSession> appManagerProvider)
    {
        return new MovieListFragmentMembersInjector(serviceManagerProvider, appManagerProvider);
    }

    /**
     * The static setters let a caller assign one field directly, without going through the
     * providers.
     */
    public static void injectAppManager(MovieListFragment fragment, UserSession appManager)
    {
        fragment.appManager = appManager;
    }

    public static void injectServiceManager(MovieListFragment fragment, ServiceManager serviceManager)
    {
        fragment.serviceManager = serviceManager;
    }

    public void injectMembers(MovieListFragment fragment)
    {
        // serviceManager is set before appManager, and each provider is asked again on every call.
        injectServiceManager(fragment, serviceManagerProvider.get());
        injectAppManager(fragment, appManagerProvider.get());
    }

    private final providers.InstanceProvider<UserSession> appManagerProvider;
    private final providers.InstanceProvider<ServiceManager> serviceManagerProvider;
}
