/*
 * Hands out new CacheErrors objects, which take no dependencies, through one shared factory
 * instance.
 */
package com.misafen.android.sdk.sdkauthentication.data.services;

import dagger.internal.Factory;

public final class CacheErrors_Factory implements Factory<CacheErrors> {
  @Override
  public CacheErrors get() {
    return newInstance();
  }

  public static CacheErrors_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CacheErrors newInstance() {
    return new CacheErrors();
  }

  /**
   * The holder class puts off creating the shared factory until create first touches INSTANCE.
   */
  private static final class InstanceHolder {
    static final CacheErrors_Factory INSTANCE = new CacheErrors_Factory();
  }
}
