/*
 * Exposes AppModule.provideEpgViewModel as a Dagger Factory: get() takes the application from the
 * stored Provider and passes it, with the module, to the static provideEpgViewModel.
 */
package app.di;

import com.TVPlayApplication;
import com.valvitor.presentation.viewmodel.EpgViewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EpgViewModelProvider implements Factory<EpgViewModel> {
  private final AppModule module;

  private final Provider<TVPlayApplication> applicationProvider;

  private EpgViewModelProvider(AppModule module,
      Provider<TVPlayApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public EpgViewModel get() {
    return provideEpgViewModel(module, applicationProvider.get());
  }

  public static EpgViewModelProvider create(AppModule module,
      Provider<TVPlayApplication> applicationProvider) {
    return new EpgViewModelProvider(module, applicationProvider);
  }

  /**
   * The application passed here reaches the EpgViewModel constructor only when the module has no
   * cached model, that is on the first call or the first call after AppModule.reloadEPG.
   */
  public static EpgViewModel provideEpgViewModel(AppModule instance, TVPlayApplication application) {
    EpgViewModel viewModel = instance.provideEpgViewModel(application);
    // The result is null-checked by Preconditions.checkNotNullFromProvides, then returned unchanged.
    dagger.internal.Preconditions.checkNotNullFromProvides(viewModel);
    return viewModel;
  }
}
