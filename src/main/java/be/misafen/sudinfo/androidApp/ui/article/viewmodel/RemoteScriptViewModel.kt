/*
 * Downloads a text resource on the IO dispatcher and publishes the result through remoteLiveData.
 * fromRemote runs in viewModelScope, posting the body as SuccessRemoteResponse or any exception as
 * Error; postValue is used because the work runs off the main thread.
 */
package be.misafen.sudinfo.androidApp.ui.article.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import be.misafen.sudinfo.androidApp.entity.RequestResult
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class RemoteScriptViewModel : ViewModel() {
    private val _remoteResponseLiveData = MutableStateFlow<RequestResult>(RequestResult.Loading)
    internal val remoteResponseLiveData: StateFlow<RequestResult> = _remoteResponseLiveData
    internal val _remoteLiveData = MutableLiveData<RequestResult>(RequestResult.Loading)
    internal val remoteLiveData: LiveData<RequestResult> = _remoteLiveData

    fun fromRemote(url: String, isStage: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {

            var urlConnection: HttpURLConnection? = null

            var stream : InputStream? = null

            try {
                // When isStage is false, the cast requires an HTTPS URL; a plain http URL throws
                // ClassCastException, which is posted as Error.
                urlConnection = if (isStage) URL(url).openConnection() as HttpURLConnection else URL(url).openConnection() as HttpsURLConnection
                val responseCode = urlConnection.responseCode
                // Any non-200 status returns without posting, so observers keep the previous
                // value, initially Loading.
                if (responseCode != HttpsURLConnection.HTTP_OK) return@launch

                stream = urlConnection.inputStream

                // The whole body is read into one string, and use closes the reader.
                _remoteLiveData.postValue(RequestResult.SuccessRemoteResponse(stream!!.bufferedReader().use { it.readText() }))
            } catch (e: Exception) {
                e.printStackTrace()
                _remoteLiveData.postValue(RequestResult.Error(e.message ?: "error --"))
            } finally {
                // The finally block also runs after the early return, so the connection is
                // released then too.
                stream?.close()
                urlConnection?.disconnect()
            }
        }
    }
}
