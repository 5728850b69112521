/*
 * Wires the authentication SDK's object graph. A builder collects the modules, the application
 * context and the shared-preferences name, and the component it builds wraps each module binding
 * so that it is created at most once. The builder falls back to default NetworkModule and
 * AuthModule instances but requires the context and the name. initialize links the factories into
 * a chain: the OkHttp client depends on CacheErrors, the crypto preferences and the origin call
 * manager; AuthServices depends on the client; and both repository bindings depend on
 * AuthServices. Accessors and inject read from these providers, so nothing is built until it is
 * first requested.
 */
package com.misafen.android.sdk.sdkauthentication.data.DI;

import android.content.Context;

import com.misafen.android.sdk.sdkauthentication.data.managers.AuthOriginCallApIManager;
import com.misafen.android.sdk.sdkauthentication.data.repository.MisafenAuthRepositoryImp;
import com.misafen.android.sdk.sdkauthentication.data.repository.MisafenAuthRepositoryImp_Factory;
import com.misafen.android.sdk.sdkauthentication.data.services.AuthServices;
import com.misafen.android.sdk.sdkauthentication.data.services.CacheErrors;
import com.misafen.android.sdk.sdkauthentication.domain.interfaces.IMisafenAuthRepository;
import com.misafen.android.sdk.sdkauthentication.domain.interfaces.ISDKAuthCryptoSharedPrefs;
import com.misafen.android.sdk.sdkauthentication.presentation.webview.GPGActivity;
import com.misafen.android.sdk.sdkauthentication.presentation.webview.GPGActivity_MembersInjector;
import com.misafen.android.sdk.sdkauthentication.presentation.webview.GPGViewModelFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class DaggerAuthSDKComponent {
  private DaggerAuthSDKComponent() {
  }

  /**
   * The returned builder must receive at least the application context and the shared-preferences
   * name before build is called.
   */
  public static AuthSDKComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements AuthSDKComponent.Builder {
    private NetworkModule networkModule;

    private AuthModule authModule;

    private Context withApplicationContext;

    private String withSharedPrefsName;

    @Override
    public Builder withNetworkModule(NetworkModule networkModule) {
      // Each setter rejects null at once with a NullPointerException, so a missing value can only
      // mean that a setter was never called.
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    @Override
    public Builder withAuthModule(AuthModule authModule) {
      this.authModule = Preconditions.checkNotNull(authModule);
      return this;
    }

    @Override
    public Builder withApplicationContext(Context applicationContext) {
      this.withApplicationContext = Preconditions.checkNotNull(applicationContext);
      return this;
    }

    @Override
    public Builder withSharedPrefsName(String sharedPrefsName) {
      this.withSharedPrefsName = Preconditions.checkNotNull(sharedPrefsName);
      return this;
    }

    @Override
    public AuthSDKComponent build() {
      // Modules that were not supplied are created with their no-argument constructors, so setting
      // them is optional.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (authModule == null) {
        this.authModule = new AuthModule();
      }
      // The context and the prefs name have no defaults: if either setter was never called, build
      // throws an IllegalStateException that names the missing type.
      Preconditions.checkBuilderRequirement(withApplicationContext, Context.class);
      Preconditions.checkBuilderRequirement(withSharedPrefsName, String.class);
      return new AuthSDKComponentImpl(networkModule, authModule, withApplicationContext, withSharedPrefsName);
    }
  }

  private static final class AuthSDKComponentImpl implements AuthSDKComponent {
    private final AuthSDKComponentImpl authSDKComponentImpl = this;

    Provider<Context> withApplicationContextProvider;

    Provider<CacheErrors> providesCacheErrorsProvider;

    Provider<ISDKAuthCryptoSharedPrefs> providesCryptoSharedPreferencesProvider;

    Provider<AuthOriginCallApIManager> providesAuthOriginCallApIManagerProvider;

    Provider<AuthServices> provideAuthServicesProvider;

    Provider<IMisafenAuthRepository> providesMisafenAuthRepositoryProvider;

    Provider<OkHttpClient> provideOkhttpClientProvider;

    Provider<GPGViewModelFactory> providesGPGViewModelFactoryProvider;

    Provider<MisafenAuthRepositoryImp> misafenAuthRepositoryImpProvider;

    AuthSDKComponentImpl(NetworkModule networkModuleParam, AuthModule authModuleParam,
        Context withApplicationContextParam, String withSharedPrefsNameParam) {

      initialize(networkModuleParam, authModuleParam, withApplicationContextParam, withSharedPrefsNameParam);

    }

    private void initialize(final NetworkModule networkModuleParam,
        final AuthModule authModuleParam, final Context withApplicationContextParam,
        final String withSharedPrefsNameParam) {
      // Order matters here. Each create call captures provider fields assigned before it, so a
      // provider must be set before it is passed on. Moving a line earlier would hand a null
      // provider to a factory, which would then fail on its first get.
      this.providesCacheErrorsProvider =DoubleCheck.provider( NetworkModule_ProvidesCacheErrorsFactory.create(networkModuleParam));
      // The application context is served as the same object on every get, so it needs no caching
      // wrapper.
      this.withApplicationContextProvider = InstanceFactory.create(withApplicationContextParam);
      this.providesCryptoSharedPreferencesProvider = DoubleCheck.provider(AuthModule_ProvidesCryptoSharedPreferencesFactory.create(authModuleParam, withApplicationContextProvider));
      this.providesAuthOriginCallApIManagerProvider = DoubleCheck.provider(AuthModule_ProvidesAuthOriginCallApIManagerFactory.create(authModuleParam));
      // DoubleCheck.provider caches the first result, so the OkHttp client, and through it
      // AuthServices, is built on first demand and then reused. The client receives the same
      // CacheErrors, prefs and origin manager instances that are handed out elsewhere in this
      // component.
      this.provideOkhttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkhttpClientFactory.create(networkModuleParam,providesCacheErrorsProvider, providesCryptoSharedPreferencesProvider , providesAuthOriginCallApIManagerProvider));
      this.provideAuthServicesProvider = DoubleCheck.provider(NetworkModule_ProvideAuthServicesFactory.create(networkModuleParam, provideOkhttpClientProvider));
      this.providesMisafenAuthRepositoryProvider = DoubleCheck.provider(AuthModule_ProvidesMisafenAuthRepositoryFactory.create(authModuleParam, provideAuthServicesProvider, providesAuthOriginCallApIManagerProvider));
      // The concrete repository is cached by its own scoped provider, separately from
      // providesMisafenAuthRepositoryProvider. Nothing here makes the two bindings return the same
      // object.
      this.misafenAuthRepositoryImpProvider = DoubleCheck.provider(MisafenAuthRepositoryImp_Factory.create(provideAuthServicesProvider, providesAuthOriginCallApIManagerProvider));
      this.providesGPGViewModelFactoryProvider = DoubleCheck.provider(AuthModule_ProvidesGPGViewModelFactoryFactory.create(authModuleParam, misafenAuthRepositoryImpProvider, providesCacheErrorsProvider, providesCryptoSharedPreferencesProvider));
    }

    @Override
    public IMisafenAuthRepository giveMeMisafenAuthRepository() {
      // The first call may build the whole network chain: the repository, AuthServices, and the
      // OkHttp client with its three dependencies.
      return providesMisafenAuthRepositoryProvider.get();
    }

    @Override
    public ISDKAuthCryptoSharedPrefs giveMeAuthCryptoSharedPreferencesManager() {
      return providesCryptoSharedPreferencesProvider.get();
    }

    @Override
    public void inject(GPGActivity gPGActivityParam) {
      injectGPGActivity(gPGActivityParam);
    }

    private GPGActivity injectGPGActivity(GPGActivity instance) {
      // Only the mGpgViewModelFactory member is set. The first injection creates the GPG factory
      // and, through the concrete repository, the network chain; later injections reuse the cached
      // factory.
      GPGActivity_MembersInjector.injectMGpgViewModelFactory(instance, providesGPGViewModelFactoryProvider.get());
      return instance;
    }
  }
}
