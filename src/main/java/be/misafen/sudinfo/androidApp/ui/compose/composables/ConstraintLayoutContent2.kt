/*
 * Provides the four children of a constraint-based screen as a composable function object: a
 * title, a close icon, an explanation text and an image. Each child is tagged with a layoutId
 * string ("title", "close", "text", "image"), and the enclosing layout uses that string to pick
 * the child's constraints. Renaming a tag therefore changes placement. invoke only reads the
 * constructor values and runs with the object itself as receiver.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.capitalize
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.connection.LimitationConnectionViewModel

class ConstraintLayoutContent2(
    private val title: String,
    private val limitationConnectionViewModel: LimitationConnectionViewModel,
    private val fnRedirectTo: () -> Unit,
    private val explanations: String,
    private val resourceId: Int,
) : @Composable () -> Unit
{
    @Composable
    override fun invoke() {
        val scope2 = this
        scope2.run {
            // The title's first character is uppercased using the current locale, so "hello" shows
            // as "Hello"; the rest of the string is kept as given.
            androidx.compose.material3.Text(
                modifier = Modifier.layoutId("title"),
                text = title.capitalize(androidx.compose.ui.text.intl.Locale.current),
                style = appTypo.tooMuchConnectionTitleStyle,
            )
            val limitationConnectionViewModel = this@ConstraintLayoutContent2.limitationConnectionViewModel
            val fnRedirectTo = this@ConstraintLayoutContent2.fnRedirectTo
            // remember keeps one DisconnectedRedirectClick for each pair of view model and
            // redirect function. Recomposition reuses the same click handler and only builds a new
            // one when either value changes.
            Icon(
                modifier = Modifier.size(dim.dimen_12).clickable(onClick = remember(limitationConnectionViewModel, fnRedirectTo) {
                    val it2 = DisconnectedRedirectClick(limitationConnectionViewModel, fnRedirectTo)
                    it2
                }).layoutId("close"),
                painter = painterResource(R.drawable.ic_close),
                contentDescription = "close icon",
                tint = Color.Black,
            )
            androidx.compose.material3.Text(
                modifier = Modifier.layoutId("text"),
                text = explanations,
                style = appTypo.tooMuchConnectionExplanationsStyle,
            )
            Image(
                modifier = Modifier.layoutId("image"), painter = painterResource(resourceId),
                contentDescription = "icon envelope",
            )
        }
    }
}
