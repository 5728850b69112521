/*
 * Produces the AuthServices network API from an OkHttpClient via
 * NetworkModule.provideAuthServices. get pulls the client from the provider given to create and
 * delegates to the static helper.
 */
package com.misafen.android.sdk.sdkauthentication.data.DI;

import com.misafen.android.sdk.sdkauthentication.data.services.AuthServices;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideAuthServicesFactory implements Factory<AuthServices> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private NetworkModule_ProvideAuthServicesFactory(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public AuthServices get() {
    // In the component, the client provider is scoped and this factory is also wrapped in a
    // caching provider. Because of this, AuthServices is built once per component on one shared
    // OkHttp client.
    return provideAuthServices(module, okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideAuthServicesFactory create(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideAuthServicesFactory(module, okHttpClientProvider);
  }

  public static AuthServices provideAuthServices(NetworkModule instance, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideAuthServices(okHttpClient));
  }
}
