/*
 * Passes the concrete auth repository to AuthModule.providesAuthRefreshTokenViewModelFactory to
 * obtain an AuthRefreshTokenViewModelFactory. create captures the module and the repository
 * provider. get pulls a repository from that provider on every call and then delegates to the
 * static helper.
 */
package com.misafen.android.sdk.sdkauthentication.data.DI;

import com.misafen.android.sdk.sdkauthentication.data.repository.MisafenAuthRepositoryImp;
import com.misafen.android.sdk.sdkauthentication.presentation.webview.AuthRefreshTokenViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies AuthRefreshTokenViewModelFactory from the concrete MisafenAuthRepositoryImp, not the
 * IMisafenAuthRepository interface, so its provider must be bound to the concrete type.
 */
public final class AuthModule_ProvidesAuthRefreshTokenViewModelFactoryFactory implements Factory<AuthRefreshTokenViewModelFactory> {
  private final AuthModule module;

  private final Provider<MisafenAuthRepositoryImp> repositoryProvider;

  private AuthModule_ProvidesAuthRefreshTokenViewModelFactoryFactory(AuthModule module,
      Provider<MisafenAuthRepositoryImp> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AuthRefreshTokenViewModelFactory get() {
    // The repository is resolved here, on each get, and not when create is called. Whether the
    // same repository comes back each time depends on the scope of the provider.
    return providesAuthRefreshTokenViewModelFactory(module, repositoryProvider.get());
  }

  public static AuthModule_ProvidesAuthRefreshTokenViewModelFactoryFactory create(AuthModule module,
      Provider<MisafenAuthRepositoryImp> repositoryProvider) {
    return new AuthModule_ProvidesAuthRefreshTokenViewModelFactoryFactory(module, repositoryProvider);
  }

  public static AuthRefreshTokenViewModelFactory providesAuthRefreshTokenViewModelFactory(
      AuthModule instance, MisafenAuthRepositoryImp repository) {
    // A null return from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesAuthRefreshTokenViewModelFactory(repository));
  }
}
