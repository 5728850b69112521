/*
 * Produces AuthLogoutViewModelFactory objects for Dagger from a MisafenAuthRepositoryImp and an
 * ISDKAuthCryptoSharedPrefs implementation, each taken from its own provider. The constructor is
 * private, so callers use create to get a factory. They use newInstance to build the view model
 * factory from values they already hold.
 */
package com.misafen.android.sdk.sdkauthentication.presentation.webview;

import com.misafen.android.sdk.sdkauthentication.data.repository.MisafenAuthRepositoryImp;
import com.misafen.android.sdk.sdkauthentication.domain.interfaces.ISDKAuthCryptoSharedPrefs;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AuthLogoutViewModelFactory_Factory implements Factory<AuthLogoutViewModelFactory> {
  private final Provider<MisafenAuthRepositoryImp> repositoryProvider;

  /**
   * The field is typed by the interface, so whichever ISDKAuthCryptoSharedPrefs binding the graph
   * holds is passed on.
   */
  private final Provider<ISDKAuthCryptoSharedPrefs> authCryptoSharedPreferencesManagerProvider;

  private AuthLogoutViewModelFactory_Factory(
      Provider<MisafenAuthRepositoryImp> repositoryProvider,
      Provider<ISDKAuthCryptoSharedPrefs> authCryptoSharedPreferencesManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.authCryptoSharedPreferencesManagerProvider = authCryptoSharedPreferencesManagerProvider;
  }

  @Override
  public AuthLogoutViewModelFactory get() {
    // A new AuthLogoutViewModelFactory is built on each call, and the repository provider is read
    // before the preferences provider.
    return newInstance(repositoryProvider.get(), authCryptoSharedPreferencesManagerProvider.get());
  }

  public static AuthLogoutViewModelFactory_Factory create(
      Provider<MisafenAuthRepositoryImp> repositoryProvider,
      Provider<ISDKAuthCryptoSharedPrefs> authCryptoSharedPreferencesManagerProvider) {
    return new AuthLogoutViewModelFactory_Factory(
        repositoryProvider, authCryptoSharedPreferencesManagerProvider);
  }

  public static AuthLogoutViewModelFactory newInstance(MisafenAuthRepositoryImp repository,
      ISDKAuthCryptoSharedPrefs authCryptoSharedPreferencesManager) {
    return new AuthLogoutViewModelFactory(repository, authCryptoSharedPreferencesManager);
  }
}
