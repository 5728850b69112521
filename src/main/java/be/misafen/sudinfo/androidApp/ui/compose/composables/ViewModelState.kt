/*
 * Holds one Boolean icon state that starts false and is exposed read-only as a StateFlow.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class ViewModelState : ViewModel() {

    private val _facetIconState = MutableStateFlow(false)
    val facetIconState: StateFlow<Boolean> = _facetIconState

    /**
     * Collectors of a StateFlow see a change only when newValue differs from the current value.
     */
    fun updateIconState(newValue: Boolean) {
        _facetIconState.update {
            newValue
        }
    }
}
