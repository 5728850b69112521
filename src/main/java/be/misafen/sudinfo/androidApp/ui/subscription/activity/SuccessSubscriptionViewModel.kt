/*
 * Refreshes the logged-in user's accesses in a coroutine and publishes through updatedLiveData
 * whether the reload found any, posting false when loading throws.
 */
package be.misafen.sudinfo.androidApp.ui.subscription.activity

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import be.misafen.library.core.logger.Logger
import be.misafen.sudinfo.androidApp.ui.BaseViewModel

import kotlinx.coroutines.launch

class SuccessSubscriptionViewModel(context: Context) : BaseViewModel(context) {

    private val _updatedLiveData = MutableLiveData<Boolean>()
    val updatedLiveData: LiveData<Boolean> = _updatedLiveData

    fun forceUpdateUser() {
        // When login is null, nothing is launched and updatedLiveData keeps its last value.
        userManager.login?.also { login ->
            viewModelScope.launch {
                try {
                    // Posts true only if the reloaded access list has at least one entry.
                    userManager.loadAccesses(login)
                        .also { accesses ->
                            _updatedLiveData.postValue(!accesses.accessList.isEmpty())
                        }
                } catch (exception: Exception) {
                    Logger.e("forceUpdateUser failure", exception)
                    _updatedLiveData.postValue(false)
                }
            }
        }
    }
}
