/*
 * Holds one boolean, false until updateTest sets it, and exposes it to the module as a read-only
 * state flow that emits only when the value changes.
 */
package be.misafen.sudinfo.androidApp.ui.section.viewmodel

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ManageAdViewModel : ViewModel() {
    private val _canDisplayNativeLiveData = MutableStateFlow(false)
    internal val canDisplayNativeLiveData : StateFlow<Boolean> = _canDisplayNativeLiveData

    fun updateTest(newValue: Boolean) {
        _canDisplayNativeLiveData.value = newValue
    }

}
