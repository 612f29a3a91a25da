package app.di;

import com.TVPlayApplication;
import com.syvitra.epg.EpgController;

import inject.Factory;
import inject.InstanceProvider;

/**
 * Factory that defers to AppModule. get() returns the same EpgController until AppModule.reloadEPG
 * clears it, then a new one.
 */
public final class EpgDataManagerProvider implements Factory<EpgController> {
  private final AppModule module;

  private final InstanceProvider<TVPlayApplication> applicationProvider;

  private EpgDataManagerProvider(AppModule module,
      InstanceProvider<TVPlayApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public EpgController get() {
    // The application is fetched on each call, but the module does not use it for this type.
    return providesEPGDataManager(module, applicationProvider.get());
  }

  public static EpgDataManagerProvider create(AppModule module,
      InstanceProvider<TVPlayApplication> applicationProvider) {
    return new EpgDataManagerProvider(module, applicationProvider);
  }

  public static EpgController providesEPGDataManager(AppModule instance,
      TVPlayApplication application) {
    EpgController dataManager = instance.providesEPGDataManager(application);
    // The result is passed to b_2.j, then returned unchanged.
    kotlin.reflect.jvm.internal.impl.load.java.components.b_2.j(dataManager);
    return dataManager;
  }
}
