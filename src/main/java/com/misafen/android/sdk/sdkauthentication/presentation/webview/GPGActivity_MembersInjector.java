/*
 * Fills the mGpgViewModelFactory field of an existing GPGActivity with a GPGViewModelFactory taken
 * from the provider, instead of building the activity itself.
 */
package com.misafen.android.sdk.sdkauthentication.presentation.webview;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class GPGActivity_MembersInjector implements MembersInjector<GPGActivity> {
  private final Provider<GPGViewModelFactory> mGpgViewModelFactoryProvider;

  private GPGActivity_MembersInjector(Provider<GPGViewModelFactory> mGpgViewModelFactoryProvider) {
    this.mGpgViewModelFactoryProvider = mGpgViewModelFactoryProvider;
  }

  public static MembersInjector<GPGActivity> create(
      Provider<GPGViewModelFactory> mGpgViewModelFactoryProvider) {
    return new GPGActivity_MembersInjector(mGpgViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(GPGActivity instance) {
    // Injection must run before the activity reads mGpgViewModelFactory, or that field will not
    // yet hold the provided factory.
    injectMGpgViewModelFactory(instance, mGpgViewModelFactoryProvider.get());
  }

  public static void injectMGpgViewModelFactory(GPGActivity instance,
      GPGViewModelFactory mGpgViewModelFactory) {
    instance.mGpgViewModelFactory = mGpgViewModelFactory;
  }
}
