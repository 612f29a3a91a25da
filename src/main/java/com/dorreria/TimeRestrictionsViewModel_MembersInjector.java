/*
 * Assigns the UserSession field of a TimeRestrictionsViewModel, either from a provider through
 * create and injectMembers, or directly through the static setter.
 */
package com.dorreria;

import com.util.UserSession;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Fills the injected fields of TimeRestrictionsViewModel from providers; the component calls the static
 * inject methods directly.
 */
public final class TimeRestrictionsViewModel_MembersInjector implements MembersInjector<TimeRestrictionsViewModel> {
    private final Provider<UserSession> appManagerProvider;

    private TimeRestrictionsViewModel_MembersInjector(Provider<UserSession> appManagerProvider) {
        this.appManagerProvider = appManagerProvider;
    }

    public static MembersInjector<TimeRestrictionsViewModel> create(Provider<UserSession> appManagerProvider) {
        return new TimeRestrictionsViewModel_MembersInjector(appManagerProvider);
    }

    @Override
    public void injectMembers(TimeRestrictionsViewModel instance) {
        // The provider is queried again for each instance, and its value is stored without a null
        // check.
        injectAppManager(instance, appManagerProvider.get());
    }

    public static void injectAppManager(TimeRestrictionsViewModel instance, UserSession appManager) {
        instance.appManager = appManager;
    }
}
