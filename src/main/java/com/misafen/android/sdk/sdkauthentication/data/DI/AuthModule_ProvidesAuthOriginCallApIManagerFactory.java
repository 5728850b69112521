/*
 * Supplies the AuthOriginCallApIManager by calling AuthModule.providesAuthOriginCallApIManager,
 * which takes no inputs. get delegates to the static helper with the module stored by create.
 */
package com.misafen.android.sdk.sdkauthentication.data.DI;

import com.misafen.android.sdk.sdkauthentication.data.managers.AuthOriginCallApIManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthModule_ProvidesAuthOriginCallApIManagerFactory implements Factory<AuthOriginCallApIManager> {
  private final AuthModule module;

  private AuthModule_ProvidesAuthOriginCallApIManagerFactory(AuthModule module) {
    this.module = module;
  }

  @Override
  public AuthOriginCallApIManager get() {
    return providesAuthOriginCallApIManager(module);
  }

  public static AuthModule_ProvidesAuthOriginCallApIManagerFactory create(AuthModule module) {
    return new AuthModule_ProvidesAuthOriginCallApIManagerFactory(module);
  }

  public static AuthOriginCallApIManager providesAuthOriginCallApIManager(AuthModule instance) {
    // Throws a NullPointerException if the module returns null, so get never returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesAuthOriginCallApIManager());
  }
}
