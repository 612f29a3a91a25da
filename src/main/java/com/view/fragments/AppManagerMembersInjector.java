/*
 * Dagger members injector that sets SettingsFragment.appManager: create wraps a UserSession
 * provider. Each injectMembers call fetches one value from that provider and assigns it through
 * the static injectAppManager, which can also be called directly.
 */
package com.view.fragments;

import com.util.UserSession;

public final class AppManagerMembersInjector
    implements dagger.MembersInjector<SettingsFragment>
{

    private AppManagerMembersInjector(dagger.internal.Provider<UserSession> appManagerProvider)
    {
        this.appManagerProvider = appManagerProvider;
    }

    public static dagger.MembersInjector<SettingsFragment> create(dagger.internal.Provider<UserSession> appManagerProvider)
    {
        return new AppManagerMembersInjector(appManagerProvider);
    }

    public static void injectAppManager(SettingsFragment fragment, UserSession appManager)
    {
        fragment.appManager = appManager;
    }

    public void injectMembers(SettingsFragment fragment)
    {
        // get runs on every injection, so whether fragments share one UserSession depends on the
        // provider.
        injectAppManager(fragment, appManagerProvider.get());
    }

    private final dagger.internal.Provider<UserSession> appManagerProvider;
}
