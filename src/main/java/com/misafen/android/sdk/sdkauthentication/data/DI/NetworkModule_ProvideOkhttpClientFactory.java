/*
 * Builds the OkHttpClient used by AuthServices by passing CacheErrors, the crypto
 * shared-preferences store and the AuthOriginCallApIManager to NetworkModule.provideOkhttpClient.
 * create records the module and the three providers without calling them. get resolves all three
 * and forwards them to the static helper, which makes the module call and checks for null. In
 * DaggerAuthSDKComponent these three providers are scoped and shared with other bindings, so the
 * client works with the same objects as the rest of the graph.
 */
package com.misafen.android.sdk.sdkauthentication.data.DI;

import com.misafen.android.sdk.sdkauthentication.data.managers.AuthOriginCallApIManager;
import com.misafen.android.sdk.sdkauthentication.data.services.CacheErrors;
import com.misafen.android.sdk.sdkauthentication.domain.interfaces.ISDKAuthCryptoSharedPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkhttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<CacheErrors> cacheErrorsProvider;

  private final Provider<ISDKAuthCryptoSharedPrefs> authCryptoSharedPreferencesManagerProvider;

  private final Provider<AuthOriginCallApIManager> authOriginCallApIManagerProvider;

  private NetworkModule_ProvideOkhttpClientFactory(NetworkModule module,
      Provider<CacheErrors> cacheErrorsProvider,
      Provider<ISDKAuthCryptoSharedPrefs> authCryptoSharedPreferencesManagerProvider,
      Provider<AuthOriginCallApIManager> authOriginCallApIManagerProvider) {
    this.module = module;
    this.cacheErrorsProvider = cacheErrorsProvider;
    this.authCryptoSharedPreferencesManagerProvider = authCryptoSharedPreferencesManagerProvider;
    this.authOriginCallApIManagerProvider = authOriginCallApIManagerProvider;
  }

  @Override
  public OkHttpClient get() {
    // The three providers are resolved left to right before the module is called. Building the
    // prefs store at this point also draws on the application context held by the component.
    return provideOkhttpClient(module, cacheErrorsProvider.get(), authCryptoSharedPreferencesManagerProvider.get(), authOriginCallApIManagerProvider.get());
  }

  public static NetworkModule_ProvideOkhttpClientFactory create(NetworkModule module,
      Provider<CacheErrors> cacheErrorsProvider,
      Provider<ISDKAuthCryptoSharedPrefs> authCryptoSharedPreferencesManagerProvider,
      Provider<AuthOriginCallApIManager> authOriginCallApIManagerProvider) {
    return new NetworkModule_ProvideOkhttpClientFactory(module, cacheErrorsProvider, authCryptoSharedPreferencesManagerProvider, authOriginCallApIManagerProvider);
  }

  public static OkHttpClient provideOkhttpClient(NetworkModule instance, CacheErrors cacheErrors,
      ISDKAuthCryptoSharedPrefs authCryptoSharedPrefsManager,
      AuthOriginCallApIManager authOriginCallApIManager) {
    // A null client from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideOkhttpClient(cacheErrors, authCryptoSharedPrefsManager, authOriginCallApIManager));
  }
}
