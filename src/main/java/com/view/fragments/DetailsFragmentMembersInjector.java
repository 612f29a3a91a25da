/*
 * Dagger members injector that fills four DetailsFragment fields, serviceManager, epgDataManager,
 * epgViewModel and appManager, from one provider each. The constructor is private, so instances
 * come only from create, which takes the providers in the same order they are stored.
 * injectMembers calls get() on every provider and assigns each result through the matching static
 * inject method. Those static methods can also set a single field on their own.
 */
package com.view.fragments;

import com.valvitor.presentation.viewmodel.EpgViewModel;
import com.syvitra.epg.EpgController;
import com.network.ServiceManager;
import com.util.UserSession;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class DetailsFragmentMembersInjector implements MembersInjector<DetailsFragment> {
  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<EpgController> epgDataManagerProvider;

  private final Provider<EpgViewModel> epgViewModelProvider;

  private final Provider<UserSession> appManagerProvider;

  private DetailsFragmentMembersInjector(
      Provider<ServiceManager> serviceManagerProvider,
      Provider<EpgController> epgDataManagerProvider,
      Provider<EpgViewModel> epgViewModelProvider,
      Provider<UserSession> appManagerProvider) {
    this.serviceManagerProvider = serviceManagerProvider;
    this.epgDataManagerProvider = epgDataManagerProvider;
    this.epgViewModelProvider = epgViewModelProvider;
    this.appManagerProvider = appManagerProvider;
  }

  public static MembersInjector<DetailsFragment> create(
      Provider<ServiceManager> serviceManagerProvider,
      Provider<EpgController> epgDataManagerProvider,
      Provider<EpgViewModel> epgViewModelProvider,
      Provider<UserSession> appManagerProvider) {
    return new DetailsFragmentMembersInjector(serviceManagerProvider, epgDataManagerProvider, epgViewModelProvider, appManagerProvider);
  }

  public static void injectAppManager(DetailsFragment instance, UserSession appManager) {
    instance.appManager = appManager;
  }

  /**
   * Each static injector only assigns its field, so a null value is stored as given.
   */
  public static void injectEpgDataManager(DetailsFragment instance, EpgController epgDataManager) {
    instance.epgDataManager = epgDataManager;
  }

  public static void injectEpgViewModel(DetailsFragment instance, EpgViewModel epgViewModel) {
    instance.epgViewModel = epgViewModel;
  }

  public static void injectServiceManager(DetailsFragment instance,
      ServiceManager serviceManager) {
    instance.serviceManager = serviceManager;
  }

  @Override
  public void injectMembers(DetailsFragment instance) {
    // Injection runs in this order: service manager, EPG controller, view model, then app manager.
    // If a provider's get() throws, the fields after it stay unset.
    injectServiceManager(instance, serviceManagerProvider.get());
    injectEpgDataManager(instance, epgDataManagerProvider.get());
    injectEpgViewModel(instance, epgViewModelProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }
}
