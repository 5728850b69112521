/*
 * Shows the replica page only while the view model's current page equals this composable's page,
 * then announces that page to accessibility services.
 */
package com.telritec.mobile.news.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import be.com.misafen.sdk.reader.replica.presentation.PDFViewJavaApi

import com.telritec.mobile.news.newspaper.ReaderReplicaSDK
import com.telritec.mobile.news.viewmodels.SharedChildFragViewModel

@Composable
internal fun ReaderComposable(
    model: SharedChildFragViewModel,
    pageNumber: Int
) {

    // Collection follows the lifecycle, so page updates stop while the lifecycle is below started.
    val state = model.page.collectAsStateWithLifecycle()
    val view = LocalView.current

    when (val pageState = state.value){
        pageNumber -> {
            PDFViewJavaApi.setPDF(
                ReaderReplicaSDK.sdk,
            )
            // Keyed on the page value, so the announcement runs on arrival at the page rather than
            // on every recomposition. The spoken number is one-based: page 0 is read as 1.
            LaunchedEffect(pageState) {
                view.announceForAccessibility("Journal page ${pageNumber + 1}. Appuyez deux fois pour accéder aux articles.")
            }
        }
    }
}
