/*
 * Fetches a JWT for a partner through the inherited userManager inside viewModelScope and
 * publishes the outcome as LiveData: the token on success, or the Throwable on failure.
 */
package be.misafen.sudinfo.androidApp.ui.games

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import be.misafen.sudinfo.androidApp.ui.BaseViewModel

import kotlinx.coroutines.launch

class TokenViewModel(context: Context) : BaseViewModel(context) {

    val token: MutableLiveData<String> = MutableLiveData()
    val error: MutableLiveData<Throwable> = MutableLiveData()

    fun loadJwtToken(partner: String) {
        viewModelScope.launch {
            // postValue lets the result be set from any thread; if several values are posted
            // before the main thread runs, observers get only the latest.
            runCatching { userManager.loadJwtToken(partner) }
                .onSuccess { token.postValue(it) }
                .onFailure { error.postValue(it) }
        }
    }
}
