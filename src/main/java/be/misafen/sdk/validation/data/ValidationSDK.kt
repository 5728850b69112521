/*
 * Holds one global, mutable setup for checking whether the running app version must be updated,
 * exposed as a fluent builder plus a validation entry point. buildVersionValidation must run
 * first: it builds an OkHttp client with a header interceptor, creates the Retrofit API service
 * and picks a remote or local repository from the debug option. checkForceUpdate then needs a
 * registered lifecycle owner; it creates a VersionViewModel over that repository, requests data
 * and observes the result, which requestResultObserver turns into callback calls.
 * removeLifecycleOwner clears the callback, owner and view model, while the repository, Retrofit
 * and service persist.
 */
package be.misafen.sdk.validation.data

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import be.misafen.sdk.validation.data.local.LocalVersionValidationRepo
import be.misafen.sdk.validation.data.model.RequestResult
import be.misafen.sdk.validation.data.network.VersionValidationAPIService
import be.misafen.sdk.validation.data.network.interceptors.HeadersInterceptor
import be.misafen.sdk.validation.data.repository.VersionValidationRepository
import be.misafen.sdk.validation.domain.IValidateVersion
import be.misafen.sdk.validation.domain.IValidationBuilder
import be.misafen.sdk.validation.domain.IVersionValidationCallback
import be.misafen.sdk.validation.domain.IVersionValidationRepository
import be.misafen.sdk.validation.domain.VersionValidationException
import be.misafen.sdk.validation.utils.VersionDebugOption

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ValidationSDK :
    IValidationBuilder,
    IValidateVersion {

    /**
     * Internal visibility lets code in the same module read these; both stay empty strings until
     * addPackageName or addVersionName sets them.
     */
    internal var packageName = ""
    internal var versionName = ""
    private var versionCallback: IVersionValidationCallback? = null
    private var lifecycleOwner: LifecycleOwner? = null
    private var versionViewModel: VersionViewModel? = null
    private var versionRepository: IVersionValidationRepository? = null
    private var versionRetrofit: Retrofit? = null
    private var versionService: VersionValidationAPIService? = null

    /**
     * Maps each result state to one callback method; with no callback set, every branch does
     * nothing.
     */
    private val requestResultObserver = Observer<RequestResult> { response ->
        when(response){
            RequestResult.VersionLoading -> {
                versionCallback?.onLoading()
            }
            is RequestResult.VersionError -> {
                versionCallback?.onError(thr = response.throwable)
            }
            is RequestResult.VersionSuccess -> {
                // A success with forceUpdate true calls onForce, any other non-null data calls
                // onSkip, and null data calls neither.
                when {
                    response.data?.forceUpdate == true -> {
                        versionCallback?.onForce(appVersionData = response.data)
                    }
                    response.data != null -> {
                        versionCallback?.onSkip(appVersionData = response.data)
                    }
                }
            }
        }
    }

    override fun buildVersionValidation(
        baseUrl: String,
        debugMode: VersionDebugOption?
    ) {
        // Any failure while building the client, Retrofit or repository, such as a malformed
        // baseUrl rejected by Retrofit, is rethrown as VersionValidationException with the
        // original as cause.
        try{
            val client = OkHttpClient
                .Builder()
                .addInterceptor(HeadersInterceptor())
                .build()
            versionRetrofit = Retrofit
                .Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(baseUrl)
                .client(client)
                .build()
            versionService = versionRetrofit
                ?.create(VersionValidationAPIService::class.java)
            // Must come after the service is created, since the remote branch of
            // getVersionRepository dereferences versionService with !!.
            versionRepository = getVersionRepository(debugMode)
        } catch (thr: Throwable) {
            throw VersionValidationException(
                msg = "buildVersionValidation failed due to:\n\t${thr.message}",
                cause = thr
            )
        }
    }

    /**
     * Detaches the observer and clears the owner, callback and view model.
     */
    override fun removeLifecycleOwner() {
        versionViewModel?.requestResult?.removeObserver(requestResultObserver)
        versionViewModel = null
        versionCallback = null
        lifecycleOwner = null
    }

    override fun giveMeLifecycleOwner(): LifecycleOwner? = lifecycleOwner

    override fun checkForceUpdate(fileName: String) {
        // Throws before anything else if buildVersionValidation has not yet set the repository,
        // which also makes the !! on versionRepository below hold.
        checkVersionRepository()
        if (isLifecycleOwnerRegistered()) {
            // The !! relies on the registration check on the line above.
            val lifecycleOwnerActivate = lifecycleOwner!!
            versionViewModel = VersionViewModel(versionRepository!!)
            versionViewModel?.requestData(fileName)
            versionViewModel?.requestResult?.observe(
                lifecycleOwnerActivate,
                requestResultObserver
            )
        } else {
            throw VersionValidationException(
                msg = "LifecycleOwner has not been instantiated"
            )
        }
    }

    override fun addVersionValidationCallback(callback: IVersionValidationCallback): IValidationBuilder {
        versionCallback = callback
        return this
    }

    override fun registerLifecycleOwner(owner: LifecycleOwner): IValidationBuilder {
        lifecycleOwner = owner
        return this
    }

    /**
     * True only when callback, owner, Retrofit and service are all set; the repository itself is
     * not part of this check.
     */
    override fun isVersionValidationInstantiated(): Boolean =
        isVersionCallbackInstantiated() &&
                isLifecycleOwnerRegistered() &&
                versionRetrofit != null &&
                versionService != null

    override fun isVersionCallbackInstantiated(): Boolean =
        versionCallback != null

    override fun isLifecycleOwnerRegistered(): Boolean =
        lifecycleOwner != null

    // Remote (or unspecified) mode uses the API service, any other mode a local repository
    private fun getVersionRepository(
        debugMode: VersionDebugOption?
    ): IVersionValidationRepository = when(debugMode){
        // REMOTE and a missing option both select the network repository.
        VersionDebugOption.REMOTE,
        null -> VersionValidationRepository(versionService!!)
        else -> LocalVersionValidationRepo(debugMode)
    }

    override fun addPackageName(packageName: String): IValidationBuilder {
        this.packageName = packageName
        return this
    }

    override fun addVersionName(versionName: String): IValidationBuilder {
        this.versionName = versionName
        return this
    }

    private fun checkVersionRepository(){
        if(versionRepository == null) {
            throw VersionValidationException(
                msg = "Version Validation Repository has not been instantiated." +
                        "\n\t- instantiate with ValidationSDK::buildVersionValidation method"
            )
        }
    }

    /**
     * Clears only the callback and owner, leaving view model, repository and names in place, and
     * returns the builder so chaining can continue.
     */
    internal fun resetValidationSDK(): IValidationBuilder {
        versionCallback = null
        lifecycleOwner = null
        return this
    }
}
