/*
 * Runs one kill-switch request at a time and exposes its latest state as LiveData. requestData
 * first posts the loading state, then calls the repository on the IO dispatcher. Once the call
 * returns, it sets either the success or the error result.
 */
package be.misafen.sdk.validation.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import be.misafen.sdk.validation.data.model.RequestResult
import be.misafen.sdk.validation.domain.IVersionValidationRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs one kill-switch request and gives its state: loading, then the file or the failure.
 */
class VersionViewModel(private val repository: IVersionValidationRepository) : ViewModel() {

    private val _requestResult = MutableLiveData<RequestResult>()
    val requestResult: LiveData<RequestResult> = _requestResult

    fun requestData(fileName: String) {
        // postValue works from any thread, so requestData need not be called on the main thread.
        _requestResult.postValue(RequestResult.VersionLoading)
        viewModelScope.launch {
            // runCatching turns any exception from the repository into a failure result instead of
            // crashing the coroutine.
            val result = withContext(Dispatchers.IO) { runCatching { repository.versionValidation(fileName) } }
            // A plain assignment works here because, after withContext, the coroutine is back on
            // viewModelScope's main dispatcher.
            _requestResult.value = result.fold(
                onSuccess = { RequestResult.VersionSuccess(it) },
                onFailure = { RequestResult.VersionError(it) }
            )
        }
    }
}
