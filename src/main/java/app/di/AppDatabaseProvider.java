/*
 * Supplies the AppDatabase through Dagger's Factory interface: create keeps an AppModule and a
 * Provider of the application, and each get() fetches the application from that Provider and
 * passes both to the static providesAppDatabase, which asks the module. The module keeps the
 * database in a static field, so each get() after the first returns the same instance.
 */
package app.di;

import com.TVPlayApplication;
import com.dorraro.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppDatabaseProvider implements Factory<AppDatabase> {
  private final AppModule module;

  private final Provider<TVPlayApplication> applicationProvider;

  private AppDatabaseProvider(AppModule module,
      Provider<TVPlayApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppDatabase get() {
    return providesAppDatabase(module, applicationProvider.get());
  }

  public static AppDatabaseProvider create(AppModule module,
      Provider<TVPlayApplication> applicationProvider) {
    return new AppDatabaseProvider(module, applicationProvider);
  }

  /**
   * Static so that code already holding a module and an application can skip the Factory; if the
   * module returns null, this throws a NullPointerException instead of returning it.
   */
  public static AppDatabase providesAppDatabase(AppModule instance, TVPlayApplication application) {
    AppDatabase database = instance.providesAppDatabase(application);
    // The result is null-checked by Preconditions.checkNotNullFromProvides, then returned unchanged.
    dagger.internal.Preconditions.checkNotNullFromProvides(database);
    return database;
  }
}
