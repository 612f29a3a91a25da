package app.di;

import com.TVPlayApplication;
import com.util.UserSession;

import inject.Factory;
import inject.InstanceProvider;

/**
 * Factory that defers to AppModule, so every get() returns the same shared UserSession.
 */
public final class UserManagerProvider implements Factory<UserSession> {
  private final AppModule module;

  private final InstanceProvider<TVPlayApplication> applicationProvider;

  private UserManagerProvider(AppModule module,
      InstanceProvider<TVPlayApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public UserSession get() {
    // The application is fetched on each call, but the module does not use it for this type.
    return providesUserManager(module, applicationProvider.get());
  }

  public static UserManagerProvider create(AppModule module,
      InstanceProvider<TVPlayApplication> applicationProvider) {
    return new UserManagerProvider(module, applicationProvider);
  }

  public static UserSession providesUserManager(AppModule instance, TVPlayApplication application) {
    UserSession userManager = instance.providesUserManager(application);
    // The result is passed to b_2.j, then returned unchanged.
    kotlin.reflect.jvm.internal.impl.load.java.components.b_2.j(userManager);
    return userManager;
  }
}
