package app.di;

import com.TVPlayApplication;
import com.dorraro.AppDatabase;

import inject.Factory;
import inject.InstanceProvider;

/**
 * Factory that defers to AppModule, so every get() returns one shared AppDatabase.
 */
public final class AppDatabaseProvider implements Factory<AppDatabase> {
  private final AppModule module;

  private final InstanceProvider<TVPlayApplication> applicationProvider;

  private AppDatabaseProvider(AppModule module,
      InstanceProvider<TVPlayApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppDatabase get() {
    // Only the first call's application reaches AppDatabase.getInstance. Later ones are ignored.
    return providesAppDatabase(module, applicationProvider.get());
  }

  public static AppDatabaseProvider create(AppModule module,
      InstanceProvider<TVPlayApplication> applicationProvider) {
    return new AppDatabaseProvider(module, applicationProvider);
  }

  public static AppDatabase providesAppDatabase(AppModule instance, TVPlayApplication application) {
    AppDatabase database = instance.providesAppDatabase(application);
    // The result is passed to b_2.j, then returned unchanged.
    kotlin.reflect.jvm.internal.impl.load.java.components.b_2.j(database);
    return database;
  }
}
