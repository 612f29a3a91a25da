/*
 * Injects LoginFragment.appManager for Dagger: the private constructor is reached only through
 * create. Each injectMembers call pulls a UserSession from the provider and hands it to the static
 * setter.
 */
package com.view.fragments;

import com.util.UserSession;

public final class LoginFragmentMembersInjector
    implements dagger.MembersInjector<LoginFragment>
{

    private LoginFragmentMembersInjector(dagger.internal.Provider<UserSession> appManagerProvider)
    {
        this.appManagerProvider = appManagerProvider;
    }

    public static dagger.MembersInjector<LoginFragment> create(dagger.internal.Provider<UserSession> appManagerProvider)
    {
        return new LoginFragmentMembersInjector(appManagerProvider);
    }

    public static void injectAppManager(LoginFragment fragment, UserSession appManager)
    {
        // Assigns the field directly, so LoginFragment.appManager must not be private.
        fragment.appManager = appManager;
    }

    public void injectMembers(LoginFragment fragment)
    {
        injectAppManager(fragment, appManagerProvider.get());
    }

    private final dagger.internal.Provider<UserSession> appManagerProvider;
}
