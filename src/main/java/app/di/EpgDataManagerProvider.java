/*
 * Supplies the EpgController through Dagger's Factory interface, fetching the application from its
 * Provider on each get() and passing it with the stored module to the static
 * providesEPGDataManager.
 */
package app.di;

import com.TVPlayApplication;
import com.syvitra.epg.EpgController;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EpgDataManagerProvider implements Factory<EpgController> {
  private final AppModule module;

  private final Provider<TVPlayApplication> applicationProvider;

  private EpgDataManagerProvider(AppModule module,
      Provider<TVPlayApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Successive calls return the same controller until AppModule.reloadEPG runs; for example get(),
   * reloadEPG(), get() yields two different controllers, and the first stays with whoever kept it.
   */
  @Override
  public EpgController get() {
    return providesEPGDataManager(module, applicationProvider.get());
  }

  public static EpgDataManagerProvider create(AppModule module,
      Provider<TVPlayApplication> applicationProvider) {
    return new EpgDataManagerProvider(module, applicationProvider);
  }

  public static EpgController providesEPGDataManager(AppModule instance,
      TVPlayApplication application) {
    EpgController dataManager = instance.providesEPGDataManager(application);
    // The result is null-checked by Preconditions.checkNotNullFromProvides, then returned unchanged.
    dagger.internal.Preconditions.checkNotNullFromProvides(dataManager);
    return dataManager;
  }
}
