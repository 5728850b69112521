/*
 * Builds GPGViewModelFactory objects for Dagger from three dependencies: a
 * MisafenAuthRepositoryImp, a CacheErrors and an ISDKAuthCryptoSharedPrefs implementation. get
 * reads each provider in turn and hands the values to newInstance, which calls the constructor.
 * create wraps the three providers into a factory because the constructor is private.
 */
package com.misafen.android.sdk.sdkauthentication.presentation.webview;

import com.misafen.android.sdk.sdkauthentication.data.repository.MisafenAuthRepositoryImp;
import com.misafen.android.sdk.sdkauthentication.data.services.CacheErrors;
import com.misafen.android.sdk.sdkauthentication.domain.interfaces.ISDKAuthCryptoSharedPrefs;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GPGViewModelFactory_Factory implements Factory<GPGViewModelFactory> {
  private final Provider<MisafenAuthRepositoryImp> respoitoryProvider;

  private final Provider<CacheErrors> cacheErrorsProvider;

  private final Provider<ISDKAuthCryptoSharedPrefs> authCryptoSharedPreferencesManagerProvider;

  private GPGViewModelFactory_Factory(Provider<MisafenAuthRepositoryImp> respoitoryProvider,
      Provider<CacheErrors> cacheErrorsProvider,
      Provider<ISDKAuthCryptoSharedPrefs> authCryptoSharedPreferencesManagerProvider) {
    this.respoitoryProvider = respoitoryProvider;
    this.cacheErrorsProvider = cacheErrorsProvider;
    this.authCryptoSharedPreferencesManagerProvider = authCryptoSharedPreferencesManagerProvider;
  }

  @Override
  public GPGViewModelFactory get() {
    // Providers are read in parameter order: repository, then cache errors, then preferences.
    // Every call yields a new GPGViewModelFactory, so any reordering of these arguments must be
    // matched in the constructor.
    return newInstance(respoitoryProvider.get(), cacheErrorsProvider.get(), authCryptoSharedPreferencesManagerProvider.get());
  }

  public static GPGViewModelFactory_Factory create(Provider<MisafenAuthRepositoryImp> respoitoryProvider,
      Provider<CacheErrors> cacheErrorsProvider,
      Provider<ISDKAuthCryptoSharedPrefs> authCryptoSharedPreferencesManagerProvider) {
    return new GPGViewModelFactory_Factory(respoitoryProvider, cacheErrorsProvider, authCryptoSharedPreferencesManagerProvider);
  }

  /**
   * Takes dependencies that are already built, so callers can skip the providers entirely.
   */
  public static GPGViewModelFactory newInstance(MisafenAuthRepositoryImp respoitory,
      CacheErrors cacheErrors,
      ISDKAuthCryptoSharedPrefs authCryptoSharedPreferencesManager) {
    return new GPGViewModelFactory(respoitory, cacheErrors, authCryptoSharedPreferencesManager);
  }
}
