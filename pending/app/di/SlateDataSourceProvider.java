package app.di;

import com.TVPlayApplication;
import com.network.datasources.SlateDataSource;

import inject.Factory;
import inject.InstanceProvider;

/**
 * Factory that defers to AppModule, so every get() returns the same shared SlateDataSource.
 */
public final class SlateDataSourceProvider implements Factory<SlateDataSource> {
  private final AppModule module;

  private final InstanceProvider<TVPlayApplication> applicationProvider;

  private SlateDataSourceProvider(AppModule module,
      InstanceProvider<TVPlayApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SlateDataSource get() {
    // The application is fetched on each call, but the module does not use it for this type.
    return provideSlateDataSource(module, applicationProvider.get());
  }

  public static SlateDataSourceProvider create(AppModule module,
      InstanceProvider<TVPlayApplication> applicationProvider) {
    return new SlateDataSourceProvider(module, applicationProvider);
  }

  public static SlateDataSource provideSlateDataSource(AppModule instance,
      TVPlayApplication application) {
    SlateDataSource dataSource = instance.provideSlateDataSource(application);
    // The result is passed to b_2.j, then returned unchanged.
    kotlin.reflect.jvm.internal.impl.load.java.components.b_2.j(dataSource);
    return dataSource;
  }
}
