/*
 * Wraps AppModule.provideEpgStateService as a Dagger Factory for EpgChannelController; the
 * constructor is private, so instances come from create, which keeps the module and the
 * application Provider for later get() calls.
 */
package app.di;

import com.TVPlayApplication;

import app.epg.channel.EpgChannelController;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EpgStateServiceProvider implements Factory<EpgChannelController> {
  private final AppModule module;

  private final Provider<TVPlayApplication> applicationProvider;

  private EpgStateServiceProvider(AppModule module,
      Provider<TVPlayApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call reads the application from the Provider and delegates; the module returns its cached
   * controller, or a new one if reloadEPG has reset the field since the previous call.
   */
  @Override
  public EpgChannelController get() {
    return provideEpgStateService(module, applicationProvider.get());
  }

  public static EpgStateServiceProvider create(AppModule module,
      Provider<TVPlayApplication> applicationProvider) {
    return new EpgStateServiceProvider(module, applicationProvider);
  }

  public static EpgChannelController provideEpgStateService(AppModule instance,
      TVPlayApplication application) {
    // The result is null-checked by Preconditions.checkNotNullFromProvides, then returned unchanged.
    EpgChannelController stateService = instance.provideEpgStateService(application);
    dagger.internal.Preconditions.checkNotNullFromProvides(stateService);
    return stateService;
  }
}
