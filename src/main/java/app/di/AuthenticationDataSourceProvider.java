/*
 * Adapts AppModule.provideAuthenticationDataSource to Dagger's Factory interface: create stores
 * the module and a Provider of the application, and each get() fetches the application from that
 * Provider before delegating to the static method. The module caches the data source statically,
 * so repeated get() calls return one object.
 */
package app.di;

import com.TVPlayApplication;
import com.network.datasources.AuthenticationDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AuthenticationDataSourceProvider implements Factory<AuthenticationDataSource> {
  private final AppModule module;

  private final Provider<TVPlayApplication> applicationProvider;

  private AuthenticationDataSourceProvider(AppModule module,
      Provider<TVPlayApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * The application is looked up on every call, but the module ignores it, so its value never
   * changes the result.
   */
  @Override
  public AuthenticationDataSource get() {
    return provideAuthenticationDataSource(module, applicationProvider.get());
  }

  public static AuthenticationDataSourceProvider create(AppModule module,
      Provider<TVPlayApplication> applicationProvider) {
    return new AuthenticationDataSourceProvider(module, applicationProvider);
  }

  public static AuthenticationDataSource provideAuthenticationDataSource(AppModule instance,
      TVPlayApplication application) {
    // The result is null-checked by Preconditions.checkNotNullFromProvides, then returned unchanged.
    AuthenticationDataSource dataSource = instance.provideAuthenticationDataSource(application);
    dagger.internal.Preconditions.checkNotNullFromProvides(dataSource);
    return dataSource;
  }
}
