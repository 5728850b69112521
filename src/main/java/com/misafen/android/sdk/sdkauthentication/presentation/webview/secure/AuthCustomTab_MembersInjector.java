/*
 * Sets the authCryptoSharedPreferencesManager field of an AuthCustomTab that already exists, using
 * whatever ISDKAuthCryptoSharedPrefs implementation the provider returns. injectMembers reads the
 * provider once per call. Injecting the same tab twice therefore replaces the field with the
 * provider's next value.
 */
package com.misafen.android.sdk.sdkauthentication.presentation.webview.secure;

import com.misafen.android.sdk.sdkauthentication.domain.interfaces.ISDKAuthCryptoSharedPrefs;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class AuthCustomTab_MembersInjector implements MembersInjector<AuthCustomTab> {
  private final Provider<ISDKAuthCryptoSharedPrefs> authCryptoSharedPreferencesManagerProvider;

  private AuthCustomTab_MembersInjector(
      Provider<ISDKAuthCryptoSharedPrefs> authCryptoSharedPreferencesManagerProvider) {
    this.authCryptoSharedPreferencesManagerProvider = authCryptoSharedPreferencesManagerProvider;
  }

  public static MembersInjector<AuthCustomTab> create(
      Provider<ISDKAuthCryptoSharedPrefs> authCryptoSharedPreferencesManagerProvider) {
    return new AuthCustomTab_MembersInjector(authCryptoSharedPreferencesManagerProvider);
  }

  @Override
  public void injectMembers(AuthCustomTab instance) {
    injectAuthCryptoSharedPreferencesManager(instance, authCryptoSharedPreferencesManagerProvider.get());
  }

  /**
   * Static so a component can set the field with a value it already holds, without building this
   * injector. It only assigns and does no null check.
   */
  public static void injectAuthCryptoSharedPreferencesManager(AuthCustomTab instance,
      ISDKAuthCryptoSharedPrefs authCryptoSharedPreferencesManager) {
    instance.authCryptoSharedPreferencesManager = authCryptoSharedPreferencesManager;
  }
}
