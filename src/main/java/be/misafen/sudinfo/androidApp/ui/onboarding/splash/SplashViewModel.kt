/*
 * Holds the splash state as a read-only StateFlow that starts at Default, and every updateState
 * call replaces the whole value.
 */
package be.misafen.sudinfo.androidApp.ui.onboarding.splash

import androidx.lifecycle.ViewModel
import be.misafen.sudinfo.androidApp.entity.RequestResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class SplashViewModel() : ViewModel() {

    private val _uiState = MutableStateFlow<RequestResult>(RequestResult.Default)
    val uiState: StateFlow<RequestResult> = _uiState.asStateFlow()

    fun updateState(newState: RequestResult) {
        // The previous value is ignored; posting a value equal to the current one emits nothing to
        // collectors.
        _uiState.update { newState }
    }

}
