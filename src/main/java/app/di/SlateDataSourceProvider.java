/*
 * Exposes AppModule.provideSlateDataSource as a Dagger Factory; get() pulls the application from
 * the Provider and forwards it, together with the stored module, to the static
 * provideSlateDataSource.
 */
package app.di;

import com.TVPlayApplication;
import com.network.datasources.SlateDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SlateDataSourceProvider implements Factory<SlateDataSource> {
  private final AppModule module;

  private final Provider<TVPlayApplication> applicationProvider;

  private SlateDataSourceProvider(AppModule module,
      Provider<TVPlayApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SlateDataSource get() {
    return provideSlateDataSource(module, applicationProvider.get());
  }

  public static SlateDataSourceProvider create(AppModule module,
      Provider<TVPlayApplication> applicationProvider) {
    return new SlateDataSourceProvider(module, applicationProvider);
  }

  /**
   * Static so callers holding a module and application can skip the Factory; the module ignores
   * the application and returns its one cached SlateDataSource, which reloadEPG leaves in place.
   */
  public static SlateDataSource provideSlateDataSource(AppModule instance,
      TVPlayApplication application) {
    SlateDataSource dataSource = instance.provideSlateDataSource(application);
    // The result is null-checked by Preconditions.checkNotNullFromProvides, then returned unchanged.
    dagger.internal.Preconditions.checkNotNullFromProvides(dataSource);
    return dataSource;
  }
}
