/*
 * Obtains the CacheErrors instance from NetworkModule.providesCacheErrors, which takes no inputs.
 * get calls the static helper with the module stored by create.
 */
package com.misafen.android.sdk.sdkauthentication.data.DI;

import com.misafen.android.sdk.sdkauthentication.data.services.CacheErrors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvidesCacheErrorsFactory implements Factory<CacheErrors> {
  private final NetworkModule module;

  private NetworkModule_ProvidesCacheErrorsFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public CacheErrors get() {
    return providesCacheErrors(module);
  }

  public static NetworkModule_ProvidesCacheErrorsFactory create(NetworkModule module) {
    return new NetworkModule_ProvidesCacheErrorsFactory(module);
  }

  public static CacheErrors providesCacheErrors(NetworkModule instance) {
    // Throws a NullPointerException if the module returns null. The component caches the first
    // result and shares it between the OkHttp client and the GPG view-model factory.
    return Preconditions.checkNotNullFromProvides(instance.providesCacheErrors());
  }
}
