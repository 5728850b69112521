/*
 * Holds the push permission state as a StateFlow that starts at NONE. updateValue replaces it, and
 * collectors get the latest value but are not notified when an equal value is set again.
 */
package be.misafen.sudinfo.androidApp.ui.onboarding.notification

import androidx.lifecycle.ViewModel

import be.misafen.sudinfo.androidApp.domain.enums.PushPermissions

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class PushPermissionViewModel : ViewModel() {

    private val _airshipPermissionFlow = MutableStateFlow(PushPermissions.NONE)
    val airshipPermissionFlow: StateFlow<PushPermissions> = _airshipPermissionFlow.asStateFlow()

    fun updateValue(newValue: PushPermissions) {
        // The lambda ignores the previous value, so this acts as a plain assignment.
        _airshipPermissionFlow.update { newValue }
    }
}
