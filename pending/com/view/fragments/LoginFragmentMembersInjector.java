package com.view.fragments;

import com.util.UserSession;

/**
 * Sets LoginFragment's appManager from a provider.
 */
public final class LoginFragmentMembersInjector
    implements injection.Injector<LoginFragment>
{

    private LoginFragmentMembersInjector(providers.InstanceProvider<UserSession> appManagerProvider)
    {
        this.appManagerProvider = appManagerProvider;
    }

    public static injection.Injector<LoginFragment> create(providers.InstanceProvider<UserSession> appManagerProvider)
    {
        return new LoginFragmentMembersInjector(appManagerProvider);
    }

    public static void injectAppManager(LoginFragment fragment, UserSession appManager)
    {
        fragment.appManager = appManager;
    }

    public void injectMembers(LoginFragment fragment)
    {
        // get() is called on every injection, so each fragment receives whatever the provider
        // returns at that moment.
        injectAppManager(fragment, appManagerProvider.get());
    }

    private final providers.InstanceProvider<UserSession> appManagerProvider;
}
