package app.di;

import com.TVPlayApplication;

import app.epg.channel.EpgChannelController;
import inject.Factory;
import inject.InstanceProvider;

/**
 * Factory that defers to AppModule, so every get() returns the same shared EpgChannelController.
 */
public final class EpgStateServiceProvider implements Factory<EpgChannelController> {
  private final AppModule module;

  private final InstanceProvider<TVPlayApplication> applicationProvider;

  private EpgStateServiceProvider(AppModule module,
      InstanceProvider<TVPlayApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public EpgChannelController get() {
    // The application is fetched on each call, but the module does not use it to build this type.
    return provideEpgStateService(module, applicationProvider.get());
  }

  public static EpgStateServiceProvider create(AppModule module,
      InstanceProvider<TVPlayApplication> applicationProvider) {
    return new EpgStateServiceProvider(module, applicationProvider);
  }

  public static EpgChannelController provideEpgStateService(AppModule instance,
      TVPlayApplication application) {
    // The result is passed to b_2.j, then returned unchanged.
    EpgChannelController stateService = instance.provideEpgStateService(application);
    kotlin.reflect.jvm.internal.impl.load.java.components.b_2.j(stateService);
    return stateService;
  }
}
