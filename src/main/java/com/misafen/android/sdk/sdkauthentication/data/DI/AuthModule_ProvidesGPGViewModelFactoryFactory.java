/*
 * Assembles the GPGViewModelFactory that GPGActivity receives, from the concrete auth repository,
 * the CacheErrors holder and the crypto shared-preferences store. create records the module and
 * the three providers. get resolves them in parameter order and passes the results to the static
 * helper, which calls AuthModule.providesGPGViewModelFactory and rejects a null result.
 */
package com.misafen.android.sdk.sdkauthentication.data.DI;

import com.misafen.android.sdk.sdkauthentication.data.repository.MisafenAuthRepositoryImp;
import com.misafen.android.sdk.sdkauthentication.data.services.CacheErrors;
import com.misafen.android.sdk.sdkauthentication.domain.interfaces.ISDKAuthCryptoSharedPrefs;
import com.misafen.android.sdk.sdkauthentication.presentation.webview.GPGViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AuthModule_ProvidesGPGViewModelFactoryFactory implements Factory<GPGViewModelFactory> {
  private final AuthModule module;

  private final Provider<MisafenAuthRepositoryImp> repositoryProvider;

  private final Provider<CacheErrors> cacheErrorsProvider;

  private final Provider<ISDKAuthCryptoSharedPrefs> authCryptoSharedPreferencesManagerProvider;

  private AuthModule_ProvidesGPGViewModelFactoryFactory(AuthModule module,
      Provider<MisafenAuthRepositoryImp> repositoryProvider,
      Provider<CacheErrors> cacheErrorsProvider,
      Provider<ISDKAuthCryptoSharedPrefs> authCryptoSharedPreferencesManagerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.cacheErrorsProvider = cacheErrorsProvider;
    this.authCryptoSharedPreferencesManagerProvider = authCryptoSharedPreferencesManagerProvider;
  }

  @Override
  public GPGViewModelFactory get() {
    // The providers are asked in the order repository, cache errors, prefs. In the component, the
    // repository provider builds the OkHttp client, which pulls the same cached CacheErrors and
    // prefs instances. As a result, the client and this view-model factory hold the same objects.
    return providesGPGViewModelFactory(module, repositoryProvider.get(), cacheErrorsProvider.get(), authCryptoSharedPreferencesManagerProvider.get());
  }

  public static AuthModule_ProvidesGPGViewModelFactoryFactory create(AuthModule module,
      Provider<MisafenAuthRepositoryImp> repositoryProvider,
      Provider<CacheErrors> cacheErrorsProvider,
      Provider<ISDKAuthCryptoSharedPrefs> authCryptoSharedPreferencesManagerProvider) {
    return new AuthModule_ProvidesGPGViewModelFactoryFactory(module, repositoryProvider, cacheErrorsProvider, authCryptoSharedPreferencesManagerProvider);
  }

  public static GPGViewModelFactory providesGPGViewModelFactory(AuthModule instance,
      MisafenAuthRepositoryImp repository, CacheErrors cacheErrors,
      ISDKAuthCryptoSharedPrefs authCryptoSharedPrefsManager) {
    // Throws a NullPointerException when the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesGPGViewModelFactory(repository, cacheErrors, authCryptoSharedPrefsManager));
  }
}
