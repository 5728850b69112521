/*
 * Exposes a Boolean StateFlow that is true when the user is not logged in or lacks both news and
 * replica access, and false otherwise. isSubscribed recomputes it from UserManager;
 * showMarketingBanner forces it back to false.
 */
package be.misafen.sudinfo.androidApp.ui

import android.content.Context
import android.util.Log

import be.misafen.library.editorial.access.EditorialAccessConsumer
import be.misafen.library.newspapers.access.NewspapersAccessConsumer

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class EmbeddedContentViewModel(context: Context) : BaseViewModel(context) {

    private val _embeddedContent = MutableStateFlow(false)
    val embeddedContent: StateFlow<Boolean> = _embeddedContent.asStateFlow()

    fun showMarketingBanner() {
        _embeddedContent.update { false }
        Log.d("testSudinfo", "****** showMarketingBanner(${_embeddedContent.value}) ******")
    }

    fun isSubscribed() {
        // Example: a logged-in user with replica access only yields false; a logged-in user with
        // neither access yields true.
        _embeddedContent.update { !(userManager.isLogged() && checkAcceses()) }
    }

    private fun checkAcceses(): Boolean {
        return (userManager.hasAccessToService(EditorialAccessConsumer.SERVICE_NEWS) ||
                userManager.hasAccessToService(NewspapersAccessConsumer.SERVICE_REPLICA))
    }
}
