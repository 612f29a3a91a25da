/*
 * Dagger members injector that fills SearchDashboardFragment's appManager and
 * searchFiltersListAdapter fields from two providers. The constructor is private, so create is the
 * only way to get an instance. injectMembers calls get() on each provider at every injection. The
 * static inject methods assign a given value directly and do not use the providers.
 */
package com.view.fragments;

import com.meldeto.SearchMenuAdapter;
import com.util.UserSession;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SearchDashboardFragmentMembersInjector implements MembersInjector<SearchDashboardFragment> {
  private final Provider<UserSession> appManagerProvider;

  private final Provider<SearchMenuAdapter> searchFiltersListAdapterProvider;

  private SearchDashboardFragmentMembersInjector(
      Provider<UserSession> appManagerProvider,
      Provider<SearchMenuAdapter> searchFiltersListAdapterProvider) {
    this.appManagerProvider = appManagerProvider;
    this.searchFiltersListAdapterProvider = searchFiltersListAdapterProvider;
  }

  public static MembersInjector<SearchDashboardFragment> create(
      Provider<UserSession> appManagerProvider,
      Provider<SearchMenuAdapter> searchFiltersListAdapterProvider) {
    return new SearchDashboardFragmentMembersInjector(appManagerProvider, searchFiltersListAdapterProvider);
  }

  public static void injectAppManager(SearchDashboardFragment instance,
      UserSession appManager) {
    instance.appManager = appManager;
  }

  public static void injectSearchFiltersListAdapter(SearchDashboardFragment instance,
      SearchMenuAdapter searchFiltersListAdapter) {
    instance.searchFiltersListAdapter = searchFiltersListAdapter;
  }

  @Override
  public void injectMembers(SearchDashboardFragment instance) {
    // appManager is set before searchFiltersListAdapter, so if the first provider's get() throws,
    // the adapter field is never assigned.
    injectAppManager(instance, appManagerProvider.get());
    injectSearchFiltersListAdapter(instance, searchFiltersListAdapterProvider.get());
  }
}
