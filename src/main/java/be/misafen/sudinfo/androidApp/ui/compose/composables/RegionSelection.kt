/*
 * Renders a region picker: a centered subtitle above a vertically scrolling list built from a
 * mixed list of header and region entries. Header entries show a logo image, while region entries
 * show a one-line tappable name. A thin grey divider follows every entry. The selected region is
 * passed in as nullable and compared by id, so its row is drawn in red. A tap hands that entry's
 * region to the caller's onClick, and the caller keeps the selection state.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import be.misafen.library.editorial.entity.Region
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.compose.theme.greyDA
import be.misafen.sudinfo.androidApp.ui.compose.theme.redSI
import be.misafen.sudinfo.androidApp.ui.region.RegionSelectionFragment

@Composable
fun RegionSelection(
    regions: List<RegionSelectionFragment.Item>,
    region: Region?,
    onClick: (item: Region) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier
                .width(dim.dimen280)
                .padding(top = dim.dimen4), text = stringResource(R.string.region_selection_subtitle),
            textAlign = TextAlign.Center,
            style = appTypo.regionSelectionDesc,
        )

        Column(
            modifier = Modifier
                .padding(top = dim.dimen20)
                .fillMaxWidth()
                .padding(horizontal = dim.dimen24)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.Start
        ) {
            // The divider sits inside the loop, so it is drawn after headers and after the last
            // entry as well, not only between region rows.
            for (item in regions) {
                when (item) {
                    is RegionSelectionFragment.Item.Header -> {
                        RegionHeaderItem(item)
                    }
                    is RegionSelectionFragment.Item.RegionEntry -> {
                        // The region-specific callback is adapted to RegionItem's parameterless
                        // onClick by capturing this entry's region.
                        RegionItem(item = item, region = region) { onClick(item.region) }
                    }
                }
                HorizontalDivider(
                    thickness = dim.thickness05,
                    color = greyDA
                )
            }
        }
    }
}

@Composable
fun RegionHeaderItem(
    region: RegionSelectionFragment.Item.Header
) {
    // The header's drawable resource is shown with a shared logo content description, whatever
    // region group it heads.
    Image(
        modifier = Modifier.padding(top = dim.dimen35, bottom = dim.dimen18),
        painter = painterResource(region.drawable),
        contentDescription = stringResource(R.string.logo_desc)
    )
}

@Composable
fun RegionItem(
    item: RegionSelectionFragment.Item.RegionEntry,
    region: Region?,
    onClick: () -> Unit
) {
    // A null selection highlights nothing. Matching by id lets a different Region instance with
    // the same id still count as selected.
    val isSelected = region != null && region.id == item.region.id
    // Clickable comes before wrapContentHeight, so the whole 48-high row is tappable while the
    // single-line text is centered vertically inside it.
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .height(dim.dimen48)
            .clickable(onClick = onClick)
            .wrapContentHeight(Alignment.CenterVertically),
        text = item.region.name,
        color = if (isSelected) redSI else Color.Black,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1,
        style = appTypo.regionItem
    )
}
