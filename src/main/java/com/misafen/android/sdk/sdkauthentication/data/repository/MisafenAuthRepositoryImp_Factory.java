/*
 * Supplies MisafenAuthRepositoryImp instances to Dagger by pulling an AuthServices and an
 * AuthOriginCallApIManager from two providers and passing them to the repository constructor. The
 * static create and newInstance methods let the graph build the factory, or the repository
 * directly, without going through get.
 */
package com.misafen.android.sdk.sdkauthentication.data.repository;

import com.misafen.android.sdk.sdkauthentication.data.managers.AuthOriginCallApIManager;
import com.misafen.android.sdk.sdkauthentication.data.services.AuthServices;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MisafenAuthRepositoryImp_Factory implements Factory<MisafenAuthRepositoryImp> {
    private final Provider<AuthServices> serviceProvider;

    private final Provider<AuthOriginCallApIManager> authOriginCallApIManagerProvider;

    private MisafenAuthRepositoryImp_Factory(Provider<AuthServices> serviceProvider, Provider<AuthOriginCallApIManager> authOriginCallApIManagerProvider) {
        this.serviceProvider = serviceProvider;
        this.authOriginCallApIManagerProvider = authOriginCallApIManagerProvider;
    }

    @Override
    public MisafenAuthRepositoryImp get() {
        // Both providers are read on every call, services first, and a new repository is built
        // each time. The argument order must match the constructor's parameter order.
        return newInstance(serviceProvider.get(), authOriginCallApIManagerProvider.get());
    }

    public static MisafenAuthRepositoryImp_Factory create(Provider<AuthServices> serviceProvider, Provider<AuthOriginCallApIManager> authOriginCallApIManagerProvider) {
        return new MisafenAuthRepositoryImp_Factory(serviceProvider, authOriginCallApIManagerProvider);
    }

    public static MisafenAuthRepositoryImp newInstance(AuthServices authServices, AuthOriginCallApIManager authOriginCallApIManager) {
        return new MisafenAuthRepositoryImp(authServices, authOriginCallApIManager);
    }
}
