/*
 * Wraps AppModule.providesUserManager as a Dagger Factory for UserSession: create keeps the module
 * and an application Provider, and get() resolves the application and calls the static method with
 * both.
 */
package app.di;

import com.TVPlayApplication;
import com.util.UserSession;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UserManagerProvider implements Factory<UserSession> {
  private final AppModule module;

  private final Provider<TVPlayApplication> applicationProvider;

  private UserManagerProvider(AppModule module,
      Provider<TVPlayApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public UserSession get() {
    return providesUserManager(module, applicationProvider.get());
  }

  public static UserManagerProvider create(AppModule module,
      Provider<TVPlayApplication> applicationProvider) {
    return new UserManagerProvider(module, applicationProvider);
  }

  /**
   * The module creates the UserSession without the application and caches it statically, so every
   * call returns the same session; reloadEPG does not reset it.
   */
  public static UserSession providesUserManager(AppModule instance, TVPlayApplication application) {
    UserSession userManager = instance.providesUserManager(application);
    // The result is null-checked by Preconditions.checkNotNullFromProvides, then returned unchanged.
    dagger.internal.Preconditions.checkNotNullFromProvides(userManager);
    return userManager;
  }
}
