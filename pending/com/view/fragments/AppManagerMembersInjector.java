package com.view.fragments;

import com.util.UserSession;

/**
 * Injects SettingsFragment, setting its appManager from the provider on each injectMembers call.
 */
public final class AppManagerMembersInjector
    implements injection.Injector<SettingsFragment>
{

    private AppManagerMembersInjector(providers.InstanceProvider<UserSession> appManagerProvider)
    {
        this.appManagerProvider = appManagerProvider;
    }

    public static injection.Injector<SettingsFragment> create(providers.InstanceProvider<UserSession> appManagerProvider)
    {
        return new AppManagerMembersInjector(appManagerProvider);
    }

    /**
     * Static so a caller can set the field directly without a provider.
     */
    public static void injectAppManager(SettingsFragment fragment, UserSession appManager)
    {
        fragment.appManager = appManager;
    }

    public void injectMembers(SettingsFragment fragment)
    {
        injectAppManager(fragment, appManagerProvider.get());
    }

    private final providers.InstanceProvider<UserSession> appManagerProvider;
}
