package be.misafen.sudinfo.androidApp.domain

/**
 * Class allowing to know the different states possible when performing a network request.
 */
sealed class NetworkResult {
  /**
   * Loading state when performing the network request.
   */
  data object Loading: NetworkResult()

  /**
   * Initial state and allows to free rendering otherwise there are forever issues of loading or error messages.
   */
  data object Default: NetworkResult()

  /**
   * Error state when performing the network request.
   *
   * @param [message] the resource identifier error message.
   */
  class Error(val message: Int): NetworkResult()

  /**
   * MaxConnection state when the maximum connection limit is reached.
   */
  data object MaxConnection: NetworkResult()

  /**
   * SuccessForm state when a form has been sent successfully.
   */
  data object SuccessForm: NetworkResult()
}
