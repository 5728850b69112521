/*
 * Builds AuthCryptoSharedPreferencesManager objects for Dagger, reading a Context from the
 * supplied provider each time get is called.
 */
package com.misafen.android.sdk.sdkauthentication.data.managers;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AuthCryptoSharedPreferencesManager_Factory implements Factory<AuthCryptoSharedPreferencesManager> {
  private final Provider<Context> contextProvider;

  private AuthCryptoSharedPreferencesManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthCryptoSharedPreferencesManager get() {
    // Each call asks the provider for a Context and returns a fresh manager, because nothing is
    // cached in this class. Whether managers are shared depends on how the provider and the graph
    // are scoped.
    return newInstance(contextProvider.get());
  }

  public static AuthCryptoSharedPreferencesManager_Factory create(
      Provider<Context> contextProvider) {
    return new AuthCryptoSharedPreferencesManager_Factory(contextProvider);
  }

  public static AuthCryptoSharedPreferencesManager newInstance(Context context) {
    return new AuthCryptoSharedPreferencesManager(context);
  }
}
