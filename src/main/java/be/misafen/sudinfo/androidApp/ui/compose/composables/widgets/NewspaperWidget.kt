/*
 * Draws a newspaper widget cell: a padded, full-width ConstraintLayout that shows the edition's
 * thumbnail, a today title, its date and a button wired to onClick.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables.widgets

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout

import be.misafen.sudinfo.androidApp.ui.compose.composables.getConstraintSet
import be.misafen.sudinfo.androidApp.ui.compose.composables.NewspaperButton
import be.misafen.sudinfo.androidApp.ui.compose.composables.NewspaperTodayTitle
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.components.NewspaperThumbnail
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.section.adapter.CellType

import com.telritec.mobile.news.entity.replica.REPNewspaper

import unnamed.NewspaperDate

@Composable
fun NewspaperWidget(newspaper: REPNewspaper, onClick: () -> Unit) {
    // Padding comes before fillMaxWidth, so the content fills whatever width the asymmetric insets
    // leave.
    val modifier = Modifier
        .padding(start = dim.dimen_28, top = dim.dimen_18, end = dim.dimen_8, bottom = dim.dimen_24)
        .fillMaxWidth()
    // Children get no position modifiers here, so their placement comes only from the
    // WIDGET_NEWSPAPER constraint set.
    val constraints = getConstraintSet(CellType.WIDGET_NEWSPAPER)
    ConstraintLayout(constraintSet = constraints, modifier = modifier) {
        NewspaperThumbnail(newspaper.thumbnailFullUrl)

        NewspaperTodayTitle()

        NewspaperDate(newspaper.date)

        // Only the button receives onClick; the other children get no click handler here.
        NewspaperButton(onClick)
    }
}
