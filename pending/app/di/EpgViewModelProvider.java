package app.di;

import com.TVPlayApplication;
import com.valvitor.presentation.viewmodel.EpgViewModel;

import inject.Factory;
import inject.InstanceProvider;

/**
 * Factory that defers to AppModule, so every get() returns one shared EpgViewModel.
 */
public final class EpgViewModelProvider implements Factory<EpgViewModel> {
  private final AppModule module;

  private final InstanceProvider<TVPlayApplication> applicationProvider;

  private EpgViewModelProvider(AppModule module,
      InstanceProvider<TVPlayApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public EpgViewModel get() {
    // Only the application from the first call reaches the constructor. Later ones are ignored.
    return provideEpgViewModel(module, applicationProvider.get());
  }

  public static EpgViewModelProvider create(AppModule module,
      InstanceProvider<TVPlayApplication> applicationProvider) {
    return new EpgViewModelProvider(module, applicationProvider);
  }

  public static EpgViewModel provideEpgViewModel(AppModule instance, TVPlayApplication application) {
    EpgViewModel viewModel = instance.provideEpgViewModel(application);
    // The result is passed to b_2.j, then returned unchanged.
    kotlin.reflect.jvm.internal.impl.load.java.components.b_2.j(viewModel);
    return viewModel;
  }
}
