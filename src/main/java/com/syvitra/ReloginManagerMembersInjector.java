/*
 * Dagger members injector that gives ReloginManager its AuthenticationDataSource. create wraps a
 * provider. injectMembers asks that provider for one instance per call and passes it to the static
 * injectAuthenticationDataSource, which writes the package-private field.
 */
package com.syvitra;

import com.network.datasources.AuthenticationDataSource;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ReloginManagerMembersInjector implements MembersInjector<ReloginManager> {
  private final Provider<AuthenticationDataSource> authenticationDataSourceProvider;

  private ReloginManagerMembersInjector(Provider<AuthenticationDataSource> authenticationDataSourceProvider) {
    this.authenticationDataSourceProvider = authenticationDataSourceProvider;
  }

  public static MembersInjector<ReloginManager> create(Provider<AuthenticationDataSource> authenticationDataSourceProvider) {
    return new ReloginManagerMembersInjector(authenticationDataSourceProvider);
  }

  @Override
  public void injectMembers(ReloginManager instance) {
    injectAuthenticationDataSource(instance, authenticationDataSourceProvider.get());
  }

  /**
   * A plain field assignment with no null check, so whatever the provider returns is stored as is.
   */
  public static void injectAuthenticationDataSource(ReloginManager instance,
      AuthenticationDataSource authenticationDataSource) {
    instance.authenticationDataSource = authenticationDataSource;
  }
}
