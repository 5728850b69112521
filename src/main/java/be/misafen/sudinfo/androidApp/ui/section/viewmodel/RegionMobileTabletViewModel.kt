/*
 * Keeps one flag for a tablet landscape layout, true until updateIsTabletValue sets it on the main
 * thread, and exposes it read-only as LiveData.
 */
package be.misafen.sudinfo.androidApp.ui.section.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class RegionMobileTabletViewModel : ViewModel() {
    private val _isTabletLandscapeLiveData = MutableLiveData(true)
    internal val isTabletLandscapeLiveData : LiveData<Boolean> = _isTabletLandscapeLiveData

    internal fun updateIsTabletValue(newValue: Boolean) {
        _isTabletLandscapeLiveData.value = newValue
    }

}
