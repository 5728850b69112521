package be.misafen.sudinfo.androidApp.ui.compose.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * [NetworkConnectivityViewModel] handles the connectivity warning dialog state and facet readiness.
 */
class NetworkConnectivityViewModel : ViewModel() {

    /**
     * The dialog starts hidden, and StateFlow ignores repeated equal values.
     */
    private val _showDialog = MutableStateFlow(false)
    internal val showDialog: StateFlow<Boolean> = _showDialog.asStateFlow()

    private val _isFacetReady = MutableLiveData<Boolean>(false)
    internal val isFacetReady: LiveData<Boolean> = _isFacetReady

    /**
     * Updates the visibility of the warning dialog.
     *
     * @param show The new dialog visibility status.
     */
    fun showWarning(show: Boolean) {
        _showDialog.value = show
    }

    /**
     * Updates the facet readiness status.
     *
     * @param ready The new facet readiness status.
     */
    fun facetIsReady(ready: Boolean) {
        // LiveData.setValue must run on the main thread, so facetIsReady can only be called from
        // it.
        _isFacetReady.value = ready
    }
}
