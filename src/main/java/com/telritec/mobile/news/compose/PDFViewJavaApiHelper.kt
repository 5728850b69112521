/*
 * Lets Java code place the Compose reader into a ComposeView. setReaderComposable fills the view
 * with a full-size box that holds ReaderComposable for one page, driven by the shared view model.
 * The nested-scroll connection overrides each callback only to call the default, so it adds no
 * scroll behaviour of its own.
 */
package com.telritec.mobile.news.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.Velocity

import com.telritec.mobile.news.viewmodels.SharedChildFragViewModel

object PDFViewJavaApiHelper {
 val connection = object : NestedScrollConnection {
     override fun onPostScroll(
         consumed: Offset,
         available: Offset,
         source: NestedScrollSource
     ): Offset {
         return super.onPostScroll(consumed, available, source)
     }

     override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
         return super.onPostFling(consumed, available)
     }

     override suspend fun onPreFling(available: Velocity): Velocity {
         return super.onPreFling(available)
     }

     override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
         return super.onPreScroll(available, source)
     }
 }
    @JvmStatic
    fun setReaderComposable(composeView: ComposeView, viewModel: SharedChildFragViewModel, pageNumber:Int){
        // setContent replaces any composition already set on this view, so a later call for
        // another page swaps the content.
        composeView.setContent {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                ReaderComposable(model = viewModel, pageNumber = pageNumber)
            }
        }
    }
}
