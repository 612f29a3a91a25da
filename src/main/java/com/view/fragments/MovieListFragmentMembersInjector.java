/*
 * Dagger members injector for MovieListFragment that holds two providers, one for ServiceManager
 * and one for UserSession. injectMembers calls get once on each provider and writes the results
 * into serviceManager and then appManager. It does this through the public static setters, which
 * can also be called on their own.
 */
package com.view.fragments;

import com.network.ServiceManager;
import com.util.UserSession;

public final class MovieListFragmentMembersInjector
    implements dagger.MembersInjector<MovieListFragment>
{

    private MovieListFragmentMembersInjector(dagger.internal.Provider<ServiceManager> serviceManagerProvider, dagger.internal.Provider<UserSession> appManagerProvider)
    {
        this.serviceManagerProvider = serviceManagerProvider;
        this.appManagerProvider = appManagerProvider;
    }

    public static dagger.MembersInjector<MovieListFragment> create(dagger.internal.Provider<ServiceManager> serviceManagerProvider, dagger.internal.Provider<UserSession> appManagerProvider)
    {
        return new MovieListFragmentMembersInjector(serviceManagerProvider, appManagerProvider);
    }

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
        // serviceManager is set before appManager; neither setter reads the other field.
        injectServiceManager(fragment, serviceManagerProvider.get());
        injectAppManager(fragment, appManagerProvider.get());
    }

    /**
     * The fields are declared in a different order from the constructor's parameters; create takes
     * serviceManagerProvider first.
     */
    private final dagger.internal.Provider<UserSession> appManagerProvider;
    private final dagger.internal.Provider<ServiceManager> serviceManagerProvider;
}
