/*
 * Exposes AppModule.provideSeasonDataSource, which returns a SeasonNavigator, as a Dagger Factory;
 * create stores the module and application Provider, and get() resolves the application and
 * delegates to the static method.
 */
package app.di;

import com.TVPlayApplication;
import com.network.datasources.SeasonNavigator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SeasonDataSourceProvider implements Factory<SeasonNavigator> {
  private final AppModule module;

  private final Provider<TVPlayApplication> applicationProvider;

  private SeasonDataSourceProvider(AppModule module,
      Provider<TVPlayApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SeasonNavigator get() {
    return provideSeasonDataSource(module, applicationProvider.get());
  }

  public static SeasonDataSourceProvider create(AppModule module,
      Provider<TVPlayApplication> applicationProvider) {
    return new SeasonDataSourceProvider(module, applicationProvider);
  }

  /**
   * The module builds the SeasonNavigator without the application and caches it statically, and
   * reloadEPG does not clear it, so calls through any module instance all yield the first
   * navigator.
   */
  public static SeasonNavigator provideSeasonDataSource(AppModule instance,
      TVPlayApplication application) {
    SeasonNavigator dataSource = instance.provideSeasonDataSource(application);
    // The result is null-checked by Preconditions.checkNotNullFromProvides, then returned unchanged.
    dagger.internal.Preconditions.checkNotNullFromProvides(dataSource);
    return dataSource;
  }
}
