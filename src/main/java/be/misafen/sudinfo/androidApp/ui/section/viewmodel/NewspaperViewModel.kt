/*
 * Loads replica newspapers into LiveData for observers. initNewspapers starts the replica manager
 * and sets isInit to true only if that call does not throw. getNewspapers then, in a coroutine,
 * looks up the list for the edition id stored in preferences and posts it.
 */
package be.misafen.sudinfo.androidApp.ui.section.viewmodel

import android.app.Activity
import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import be.misafen.sudinfo.androidApp.ui.BaseViewModel

import com.telritec.mobile.news.entity.replica.REPNewspaper
import com.telritec.mobile.news.helper.replica.ReplicaEditionsHelper
import com.telritec.mobile.news.manager.PreferencesManager
import com.telritec.mobile.news.manager.replica.ReplicaManager

import kotlinx.coroutines.launch

class NewspaperViewModel(context: Context) : BaseViewModel(context) {

    val newspapers = MutableLiveData<List<REPNewspaper>?>(null)
    val isInit = MutableLiveData<Boolean>(false)

    fun initNewspapers(context: Context) {
        // The cast fails unless context is an Activity; runCatching catches that failure, and any
        // init error, and leaves isInit false.
        val result = runCatching { ReplicaManager.init(context as Activity) }
        if (result.isSuccess) {
            isInit.postValue(true)
        }
    }

    fun getNewspapers(context: Context) {
        viewModelScope.launch {
            val prefSSOEditionId = PreferencesManager.getPrefSSOEditionId(context)
            val listNewspaper =
                ReplicaEditionsHelper.getNewspapersForEditionId(prefSSOEditionId)

            newspapers.postValue(listNewspaper)
        }
    }
}
