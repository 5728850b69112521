/*
 * Builds an AuthLogoutViewModelFactory by passing the concrete MisafenAuthRepositoryImp and the
 * ISDKAuthCryptoSharedPrefs store to AuthModule.providesAuthLogoutViewModelFactory. create stores
 * the module and the two providers. get resolves both providers when it is called and forwards the
 * values to the static helper, which can also be called directly with values already in hand.
 */
package com.misafen.android.sdk.sdkauthentication.data.DI;

import com.misafen.android.sdk.sdkauthentication.data.repository.MisafenAuthRepositoryImp;
import com.misafen.android.sdk.sdkauthentication.domain.interfaces.ISDKAuthCryptoSharedPrefs;
import com.misafen.android.sdk.sdkauthentication.presentation.webview.AuthLogoutViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AuthModule_ProvidesAuthLogoutViewModelFactoryFactory implements Factory<AuthLogoutViewModelFactory> {
  private final AuthModule module;

  private final Provider<MisafenAuthRepositoryImp> repositoryProvider;

  private final Provider<ISDKAuthCryptoSharedPrefs> authCryptoSharedPreferencesManagerProvider;

  private AuthModule_ProvidesAuthLogoutViewModelFactoryFactory(AuthModule module,
      Provider<MisafenAuthRepositoryImp> repositoryProvider,
      Provider<ISDKAuthCryptoSharedPrefs> authCryptoSharedPreferencesManagerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.authCryptoSharedPreferencesManagerProvider = authCryptoSharedPreferencesManagerProvider;
  }

  @Override
  public AuthLogoutViewModelFactory get() {
    // Nothing is cached here: each call asks both providers again and returns whatever the module
    // builds. Whether instances are shared therefore depends on the scope of the providers given
    // to create.
    return providesAuthLogoutViewModelFactory(module, repositoryProvider.get(), authCryptoSharedPreferencesManagerProvider.get());
  }

  public static AuthModule_ProvidesAuthLogoutViewModelFactoryFactory create(AuthModule module,
      Provider<MisafenAuthRepositoryImp> repositoryProvider,
      Provider<ISDKAuthCryptoSharedPrefs> authCryptoSharedPreferencesManagerProvider) {
    return new AuthModule_ProvidesAuthLogoutViewModelFactoryFactory(module, repositoryProvider, authCryptoSharedPreferencesManagerProvider);
  }

  public static AuthLogoutViewModelFactory providesAuthLogoutViewModelFactory(AuthModule instance,
      MisafenAuthRepositoryImp repository, ISDKAuthCryptoSharedPrefs authCryptoSharedPrefsManager) {
    // If the module method returns null, this throws a NullPointerException instead of passing
    // null into the graph.
    return Preconditions.checkNotNullFromProvides(instance.providesAuthLogoutViewModelFactory(repository, authCryptoSharedPrefsManager));
  }
}
