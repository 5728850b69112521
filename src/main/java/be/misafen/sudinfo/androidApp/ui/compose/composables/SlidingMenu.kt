/*
 * Builds the Compose pieces of a sliding side menu: a list of facet rows, a list of plain text
 * links and a search row. Each composable takes click callbacks instead of handling navigation
 * itself. The facet list reports the tapped row's position, the link list passes back the tapped
 * item, and the search row passes nothing. Spacing and text styles come from the shared theme
 * values.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text as MaterialText
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import be.misafen.library.facets.entity.Facet
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.data.SlidingMenuOtherMenuItem
import be.misafen.sudinfo.androidApp.data.entity.SlidingMenuItem
import be.misafen.sudinfo.androidApp.extensions.toComposeColor
import be.misafen.sudinfo.androidApp.ui.compose.theme.dimensions
import be.misafen.sudinfo.androidApp.ui.compose.theme.grey6f
import be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy.slidingMenuItemText
import be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy.slidingMenuSearchHint
import be.misafen.sudinfo.androidApp.utils.ResourcesUtils

/**
 * Renders one clickable text line per entry in slidingMenuOtherMenuItem.slidingMenuItems, top to
 * bottom. An empty list draws an empty column.
 */
@Composable
fun OtherMenuItemsComposable(
    slidingMenuOtherMenuItem: SlidingMenuOtherMenuItem,
    funClickable: (SlidingMenuItem) -> Unit
) {

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        slidingMenuOtherMenuItem.slidingMenuItems.forEach { menuItem ->
            val text = menuItem.text ?: ""
            // Clickable comes before padding, so the padded area also responds to taps.
            Text(text = text,
                modifier = Modifier
                    .clickable {
                        funClickable(menuItem)
                    }
                    .padding(dimensions.dimen_18),
                style = slidingMenuItemText)
        }
    }
}

/**
 * Draws one row per facet, each showing its menu logo and its upper-cased name. Only the row whose
 * facet equals currentFacet gets its primary colour in the title. Rows are separated by thin grey
 * dividers.
 */
@Composable
fun MenuItemsComposable(facets: List<Facet>, currentFacet: Facet, clickable: (Int) -> Unit) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {


        facets.forEachIndexed { index, facet ->
            val vm: ViewModelState = ViewModelState()
            // Matching uses Facet's own equality, so the current row is found by equals and not by
            // position.
            val isCurrent = currentFacet == facet
            val primaryColor = facet.primaryColor.toComposeColor()

            vm.updateIconState(isCurrent)

            // The click hands back the loop index, not the facet, so callers must look it up in
            // the same facets list they passed in.
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = dimensions.dimen_12)
                    .clickable { clickable.invoke(index) },
                constraintSet = ConstraintSet {
                    // These ids must match the layoutId strings given to the children below. A
                    // child whose id has no match gets no constraints from this set.
                    var logo = createRefFor("logo")
                    var title = createRefFor("title")
                    var icon = createRefFor("icon")

                    constrain(logo) {
                        top.linkTo(parent.top, margin = 0.dp)
                        start.linkTo(parent.start, margin = dimensions.dimen_18)
                    }

                    constrain(icon) {
                        top.linkTo(parent.top, margin = 0.dp)
                        end.linkTo(parent.end,margin = 0.dp)
                    }

                    // The title sits 18-dimension units right of the logo's end and is centred on
                    // the logo's vertical midpoint, whatever the logo's height.
                    constrain(title) {
                        start.linkTo(logo.end, margin = dimensions.dimen_18)
                        centerVerticallyTo(logo)
                        width = Dimension.fillToConstraints
                    }
                }) {
                // The facet stores its drawable as a name. The name is turned into a resource id
                // in the app's own package, and that id is then passed to painterResource.
                val logoRes = ResourcesUtils.getDrawableByIdentifier(
                    LocalContext.current.resources,
                    facet.facetMenuIconName,
                    LocalContext.current.packageName)
                val tabIconRes = ResourcesUtils.getDrawableByIdentifier(
                    LocalContext.current.resources,
                    facet.facetTabIconName,
                    LocalContext.current.packageName)
                Image(painter = painterResource(logoRes),
                    contentDescription = "facet logo",
                    modifier = Modifier.layoutId("logo"))

                // Kotlin's uppercase() ignores the device locale, so a name such as "sport" always
                // shows as "SPORT".
                val t = facet.name.uppercase()
                MaterialText(text = t, modifier = Modifier.layoutId("title"), color = if (isCurrent) primaryColor else Color.Black, style = slidingMenuItemText)

                // The icon state is collected but not displayed
                val isIconChecked = vm.facetIconState.collectAsStateWithLifecycle().value
            }

            // A divider is drawn after every row but the last. With three facets, dividers follow
            // index 0 and index 1.
            if (index != facets.size - 1) {
                HorizontalDivider(modifier = Modifier
                    .padding(start = dimensions.dimen_18)
                    .height(dimensions.dimen_1),
                    color = grey6f)
            }
        }
    }
}



/**
 * Shows a search icon followed by a hint text as one tappable row. Padding comes before clickable,
 * so the 18 and 15 insets fall outside the tap area.
 */
@Composable
fun SearchTextComposable(clickable: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimensions.dimen_18,
                top = dimensions.dimen_15,
                end = 0.dp,
                bottom = dimensions.dimen_15
            )
            .clickable { clickable.invoke() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Image(imageVector = ImageVector.vectorResource(id = R.drawable.ic_search),
            contentDescription = "search")
        // The row aligns its children to the top, so the 5-unit top padding is what shifts the
        // hint down beside the icon.
        Text(text = stringResource(id = R.string.slidingMenu_search_hint),
            modifier = Modifier.padding(start = dimensions.dimen_10, top = dimensions.dimen_5),
            style = slidingMenuSearchHint)
    }
}
