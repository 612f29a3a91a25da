/*
 * Dagger members injector that fills SearchFragment's appManager and searchFiltersListAdapter
 * fields from two providers. Instances come only from create, because the constructor is private.
 * injectMembers calls get() on each provider and assigns the results in order, appManager first.
 * The static inject methods set the same fields directly from values the caller passes in.
 */
package com.view.fragments;

import com.meldeto.SearchMenuAdapter;
import com.util.UserSession;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SearchFragmentMembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<UserSession> appManagerProvider;

  private final Provider<SearchMenuAdapter> searchFiltersListAdapterProvider;

  private SearchFragmentMembersInjector(
      Provider<UserSession> appManagerProvider,
      Provider<SearchMenuAdapter> searchFiltersListAdapterProvider) {
    this.appManagerProvider = appManagerProvider;
    this.searchFiltersListAdapterProvider = searchFiltersListAdapterProvider;
  }

  public static MembersInjector<SearchFragment> create(
      Provider<UserSession> appManagerProvider,
      Provider<SearchMenuAdapter> searchFiltersListAdapterProvider) {
    return new SearchFragmentMembersInjector(appManagerProvider, searchFiltersListAdapterProvider);
  }

  public static void injectAppManager(SearchFragment instance, UserSession appManager) {
    instance.appManager = appManager;
  }

  public static void injectSearchFiltersListAdapter(SearchFragment instance,
      SearchMenuAdapter searchFiltersListAdapter) {
    instance.searchFiltersListAdapter = searchFiltersListAdapter;
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    // Each injection asks the provider again, so whether fragments share one instance depends on
    // the provider's binding.
    injectAppManager(instance, appManagerProvider.get());
    injectSearchFiltersListAdapter(instance, searchFiltersListAdapterProvider.get());
  }
}
