package be.misafen.sudinfo.androidApp.ui.compose.viewmodels

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Holds a single Boolean cell size flag that starts false, and repeated updates with the same
 * value do not re-emit.
 */
class FacetCellViewModel : ViewModel() {
    private val _cellSizeState = MutableStateFlow<Boolean>(false)

    /**
     * [cellSizeState] holds the current size state of the grid cells.
     */
    val cellSizeState: StateFlow<Boolean> = _cellSizeState

    /**
     * This function is used to update the [cellSizeState]
     * @param newValue The new value that will be set to [cellSizeState]
     */
    fun updateCellSizeState(newValue: Boolean){
        _cellSizeState.update { newValue }
    }
}
