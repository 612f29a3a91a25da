/*
 * Wraps AppModule.providesServiceManager as a Dagger Factory, reading the application from the
 * stored Provider on every get() and handing it with the module to the static method.
 */
package app.di;

import com.TVPlayApplication;
import com.network.ServiceManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ServiceManagerProvider implements Factory<ServiceManager> {
  private final AppModule module;

  private final Provider<TVPlayApplication> applicationProvider;

  private ServiceManagerProvider(AppModule module,
      Provider<TVPlayApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ServiceManager get() {
    return providesServiceManager(module, applicationProvider.get());
  }

  public static ServiceManagerProvider create(AppModule module,
      Provider<TVPlayApplication> applicationProvider) {
    return new ServiceManagerProvider(module, applicationProvider);
  }

  /**
   * Because the module keeps the ServiceManager in a static field, the application given here
   * matters only on the very first call; later ones return the existing manager.
   */
  public static ServiceManager providesServiceManager(AppModule instance,
      TVPlayApplication application) {
    ServiceManager manager = instance.providesServiceManager(application);
    // The result is null-checked by Preconditions.checkNotNullFromProvides, then returned unchanged.
    dagger.internal.Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
