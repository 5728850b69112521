/*
 * Turns AuthServices and AuthOriginCallApIManager into the IMisafenAuthRepository that the
 * component hands out, by passing both to AuthModule.providesMisafenAuthRepository. create keeps
 * the module and both providers. get fetches values from them, and the static helper makes the
 * module call and checks for null.
 */
package com.misafen.android.sdk.sdkauthentication.data.DI;

import com.misafen.android.sdk.sdkauthentication.data.managers.AuthOriginCallApIManager;
import com.misafen.android.sdk.sdkauthentication.data.services.AuthServices;
import com.misafen.android.sdk.sdkauthentication.domain.interfaces.IMisafenAuthRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Binds IMisafenAuthRepository by handing the network services and the origin call manager to the
 * module. Each get() resolves both providers first. If AuthServices is not yet cached, that also
 * builds the OkHttp client behind it.
 */
public final class AuthModule_ProvidesMisafenAuthRepositoryFactory implements Factory<IMisafenAuthRepository> {
  private final AuthModule module;

  private final Provider<AuthServices> servicesProvider;

  private final Provider<AuthOriginCallApIManager> authOriginCallApIManagerProvider;

  private AuthModule_ProvidesMisafenAuthRepositoryFactory(AuthModule module,
      Provider<AuthServices> servicesProvider,
      Provider<AuthOriginCallApIManager> authOriginCallApIManagerProvider) {
    this.module = module;
    this.servicesProvider = servicesProvider;
    this.authOriginCallApIManagerProvider = authOriginCallApIManagerProvider;
  }

  @Override
  public IMisafenAuthRepository get() {
    // The origin call manager fetched here is the same scoped instance that the OkHttp client is
    // built with in DaggerAuthSDKComponent, because both are wired to one caching provider.
    return providesMisafenAuthRepository(module, servicesProvider.get(), authOriginCallApIManagerProvider.get());
  }

  public static AuthModule_ProvidesMisafenAuthRepositoryFactory create(AuthModule module,
      Provider<AuthServices> servicesProvider,
      Provider<AuthOriginCallApIManager> authOriginCallApIManagerProvider) {
    return new AuthModule_ProvidesMisafenAuthRepositoryFactory(module, servicesProvider, authOriginCallApIManagerProvider);
  }

  public static IMisafenAuthRepository providesMisafenAuthRepository(AuthModule instance,
      AuthServices services, AuthOriginCallApIManager authOriginCallApIManager) {
    // If the module returns null, a NullPointerException is thrown, so giveMeMisafenAuthRepository
    // never yields null.
    return Preconditions.checkNotNullFromProvides(instance.providesMisafenAuthRepository(services, authOriginCallApIManager));
  }
}
