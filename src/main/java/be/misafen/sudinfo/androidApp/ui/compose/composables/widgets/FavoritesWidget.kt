/*
 * Builds a favorites widget. A ConstraintLayout places children tagged by layoutId strings, using
 * the rules from favoritesConstraints: a red vertical bar, a blue title beside it, a small white
 * dot, and a description underneath. FavoritesDesc splits a localized string and puts an inline
 * bookmark icon in the gap. Each layoutId tag must match a createRefFor name, or that child gets
 * no constraints.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension

import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.components.inlineImage
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.compose.theme.dimensions
import be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy.textDimen
import be.misafen.sudinfo.androidApp.ui.compose.utils.TextUnitSize

@Composable
fun FavoritesWidget(){

    val modifier = Modifier
        .fillMaxWidth()
        .padding(dim.dimen_16)
    val constraintSet = favoritesConstraints()

    ConstraintLayout(
        modifier = modifier,
        constraintSet = constraintSet
    ) {
        // The bar sets only its width. Its height comes from its fillToConstraints constraint, so
        // it stretches to the title's bottom.
        Box(Modifier.background(Color.Red).width(dim.dimen_9).layoutId("box"))
        Text(
            text = stringResource(id = R.string.sectionWidgetFavorites_title),
            modifier = Modifier
                .layoutId("title")
                .background(Color.Blue)
                .padding(horizontal = dim.dimen_10, vertical = dim.dimen_3),
            style = appTypo.favoritesWidgetTitle,
        )
        // It is emitted after the bar and title, so it draws over them where they overlap.
        Box(
            modifier = Modifier
                .background(Color.White, shape = CircleShape)
                .size(dim.dimen_6)
                .layoutId("icon")
        )
        // The Text inside carries layoutId "description", so this layout constrains it even though
        // another composable emits it.
        FavoritesDesc()
    }
}

/**
 * This key must be the same in appendInlineContent and the inlineContent map, or the placeholder
 * renders with no icon.
 */
private const val IMAGE_KEY = "imageId"
@Composable
fun FavoritesDesc(){
    // Split the description around the inline bookmark icon
    val baseDesc = stringResource(id = R.string.sectionWidgetFavorites_text)
    // The text between the two delimiters is dropped and the icon stands in for it. For example,
    // "x et y nes z" gives desc1 "x" and desc2 " z". If a delimiter is missing, that side gets the
    // whole string.
    val desc1 = baseDesc.substringBefore(" et")
    val desc2 = baseDesc.substringAfter("nes")

    val modifier = Modifier
        .fillMaxSize()
        .padding(start = dim.dimen_5)
    val ts = TextUnitSize(
        textDimen.fs_20,
        textDimen.fs_18
    )

    // The icon uses ts as its placeholder size and sits on the text bottom.
    val content = inlineImage(
        size = ts,
        image = painterResource(R.drawable.ic_favorite_small_light_off),
        desc = stringResource(R.string.bookmark_icon_desc),
        placeholderAlignment = PlaceholderVerticalAlign.TextBottom,
        colorFilter = ColorFilter.tint(Color.Blue),
        modifier = modifier
    )
    Text(
        text = buildAnnotatedString {
            append(desc1)
            // Compose swaps this placeholder for the composable mapped to IMAGE_KEY below.
            appendInlineContent(IMAGE_KEY)
            append(desc2)
        },
        modifier =  Modifier.layoutId("description"),
        inlineContent = mapOf(IMAGE_KEY to content),
        style = appTypo.favoritesWidgetDesc
    )
}


/**
 * Rebuilt on each recomposition of FavoritesWidget, since it is called there without remember.
 */
fun favoritesConstraints(): ConstraintSet {
    return ConstraintSet {
        val icon = createRefFor("icon")
        val box = createRefFor("box")
        val title = createRefFor("title")
        val description = createRefFor("description")
        val bookmark = createRefFor("bookmark")


        // Both bar and title are pinned to the parent top, so tying the bar's bottom to the
        // title's bottom makes the two equal in height.
        constrain(box) {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
            bottom.linkTo(title.bottom)
            height = Dimension.fillToConstraints
        }
        constrain(title) {
            start.linkTo(box.end)
            top.linkTo(parent.top)
        }


        constrain(icon) {
            // The negative margin starts the dot dimen_3 before the bar's end, so it overlaps the
            // bar's right edge.
            start.linkTo(box.end, margin = -dimensions.dimen_3)
            centerVerticallyTo(title)
        }

        // The description starts at the parent start, lining up with the bar rather than the
        // title.
        constrain(description) {
            top.linkTo(title.bottom, margin = dimensions.dimen_3)
            start.linkTo(parent.start)
        }

        constrain(bookmark){
            end.linkTo(parent.end)
            centerVerticallyTo(description)
        }
    }
}
