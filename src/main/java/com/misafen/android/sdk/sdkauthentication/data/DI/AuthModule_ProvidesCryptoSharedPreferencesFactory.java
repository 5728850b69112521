/*
 * Produces the ISDKAuthCryptoSharedPrefs store from an Android Context through
 * AuthModule.providesCryptoSharedPreferences. get takes the Context from the provider given to
 * create and passes it, with the module, to the static helper.
 */
package com.misafen.android.sdk.sdkauthentication.data.DI;

import android.content.Context;

import com.misafen.android.sdk.sdkauthentication.domain.interfaces.ISDKAuthCryptoSharedPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AuthModule_ProvidesCryptoSharedPreferencesFactory implements Factory<ISDKAuthCryptoSharedPrefs> {
  private final AuthModule module;

  private final Provider<Context> contextProvider;

  private AuthModule_ProvidesCryptoSharedPreferencesFactory(AuthModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ISDKAuthCryptoSharedPrefs get() {
    // In DaggerAuthSDKComponent the context provider wraps the application context given to the
    // builder. That component also wraps this factory in a caching provider, so the module method
    // runs once per component.
    return providesCryptoSharedPreferences(module, contextProvider.get());
  }

  public static AuthModule_ProvidesCryptoSharedPreferencesFactory create(AuthModule module,
      Provider<Context> contextProvider) {
    return new AuthModule_ProvidesCryptoSharedPreferencesFactory(module, contextProvider);
  }

  public static ISDKAuthCryptoSharedPrefs providesCryptoSharedPreferences(AuthModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesCryptoSharedPreferences(context));
  }
}
