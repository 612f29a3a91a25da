package app.di;

import com.TVPlayApplication;
import com.network.ServiceManager;

import inject.Factory;
import inject.InstanceProvider;

/**
 * Factory that defers to AppModule, so every get() returns one shared ServiceManager.
 */
public final class ServiceManagerProvider implements Factory<ServiceManager> {
  private final AppModule module;

  private final InstanceProvider<TVPlayApplication> applicationProvider;

  private ServiceManagerProvider(AppModule module,
      InstanceProvider<TVPlayApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ServiceManager get() {
    // Only the first call's application reaches the ServiceManager constructor. Later ones are
    // ignored.
    return providesServiceManager(module, applicationProvider.get());
  }

  public static ServiceManagerProvider create(AppModule module,
      InstanceProvider<TVPlayApplication> applicationProvider) {
    return new ServiceManagerProvider(module, applicationProvider);
  }

  public static ServiceManager providesServiceManager(AppModule instance,
      TVPlayApplication application) {
    ServiceManager manager = instance.providesServiceManager(application);
    // The result is passed to b_2.j, then returned unchanged.
    kotlin.reflect.jvm.internal.impl.load.java.components.b_2.j(manager);
    return manager;
  }
}
