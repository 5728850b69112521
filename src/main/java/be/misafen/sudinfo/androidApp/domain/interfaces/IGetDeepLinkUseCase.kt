package be.misafen.sudinfo.androidApp.domain.interfaces

/**
 * Get the deep link url string
 */
interface IGetDeepLinkUseCase {
    /**
     * operator lets callers write useCase(); the result is never null.
     */
    operator fun invoke(): String
}
