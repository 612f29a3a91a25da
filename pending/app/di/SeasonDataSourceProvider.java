package app.di;

import com.TVPlayApplication;
import com.network.datasources.SeasonNavigator;

import inject.Factory;
import inject.InstanceProvider;

/**
 * Factory that defers to AppModule, so every get() returns the same shared SeasonNavigator.
 */
public final class SeasonDataSourceProvider implements Factory<SeasonNavigator> {
  private final AppModule module;

  private final InstanceProvider<TVPlayApplication> applicationProvider;

  private SeasonDataSourceProvider(AppModule module,
      InstanceProvider<TVPlayApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SeasonNavigator get() {
    // The application is fetched on each call, but the module does not use it for this type.
    return provideSeasonDataSource(module, applicationProvider.get());
  }

  public static SeasonDataSourceProvider create(AppModule module,
      InstanceProvider<TVPlayApplication> applicationProvider) {
    return new SeasonDataSourceProvider(module, applicationProvider);
  }

  public static SeasonNavigator provideSeasonDataSource(AppModule instance,
      TVPlayApplication application) {
    SeasonNavigator dataSource = instance.provideSeasonDataSource(application);
    // The result is passed to b_2.j, then returned unchanged.
    kotlin.reflect.jvm.internal.impl.load.java.components.b_2.j(dataSource);
    return dataSource;
  }
}
