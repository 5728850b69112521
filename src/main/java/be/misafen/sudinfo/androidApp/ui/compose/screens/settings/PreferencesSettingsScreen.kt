/*
 * Builds a preferences screen with favorite region and facet entries and a font-size slider, all
 * backed by LiveData on SlidingMenuViewModel. The screen observes the region name, facet name and
 * text size. The slider writes a progress value, and the text size looked up from it, back into
 * the view model. The caption under the slider observes that same text size, so it re-renders at
 * the chosen size. Clicks and font changes go to caller callbacks, and setFontSize runs only after
 * both view model values have been updated.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType

import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.composables.NavigationMenuItem
import be.misafen.sudinfo.androidApp.ui.compose.composables.PreferencesItem
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.settings.customize.PreferencesActivity
import be.misafen.sudinfo.androidApp.ui.slidingmenu.SlidingMenuViewModel

@Composable
fun PreferencesSettingsScreen(
    viewModel: SlidingMenuViewModel,
    popupForScreenShot: @Composable () -> Unit,
    showRegion: Boolean = true,
    onBack: () -> Unit,
    onRegionClick: () -> Unit,
    onFacetClick: () -> Unit,
    setFontSize: () -> Unit,
) {
    // Each observed value is read with !! further down, so the view model must already hold a
    // value in all three LiveData before the screen first composes.
    val preferredRegionName = viewModel.preferredRegionName.observeAsState()
    val preferredFacetName = viewModel.preferredFacetName.observeAsState()
    val textSize = viewModel.preferencesSeekbarTextSize.observeAsState()

    // The screenshot popup is emitted before the Column, as a sibling of the screen content, so
    // the caller decides what it shows and when.
    popupForScreenShot()

    Column(modifier = Modifier.fillMaxSize().background(colorResource(id = R.color.white))) {
        NavigationMenuItem(modifier = Modifier
            .fillMaxWidth()
            .height(dim.dimen_54)
            .clickable(onClick = onBack),
            padding = dim.dimen_0,
            title = stringResource(R.string.settingsCustomizeMyPreferences_navBar).uppercase(),
            isHeader = true,
            titleStyle = appTypo.customiseItemTitleStyle,
            icon = painterResource(id = R.drawable.ic_chevron_left),
            iconOnLeft = true,
            showDivider = false,
        )
        // showRegion defaults to true; when false the region row is left out and the facet row
        // follows the header directly.
        if (showRegion) {
            PreferencesItem(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                title = stringResource(R.string.settingsCustomizeMyPreferences_category_favoriteRegion),
                hint = stringResource(R.string.settingsCustomizeMyPreferences_subtitle_favoriteRegion),
                subtitle = preferredRegionName.value!!,
                onClick = onRegionClick,
            )
        }
        PreferencesItem(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            title = stringResource(R.string.settingsCustomizeMyPreferences_category_favoriteFacet),
            hint = stringResource(R.string.settingsCustomizeMyPreferences_subtitle_favoriteFacet),
            subtitle = preferredFacetName.value!!,
            onClick = onFacetClick,
        )

        //Font size
        Text(
            text = stringResource(R.string.settingsCustomizeMyPreferences_category_fontSize),
            modifier = Modifier
                .padding(start = dim.dimen_23, top = dim.dimen_37)
                .height(dim.dimen_30),
            style = appTypo.customiseItemTextStyle
        )

        // A small "A" and a large "A" frame the slider, and weight(1f) gives the slider whatever
        // width the two labels leave.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "A",
                modifier = Modifier.padding(start = dim.dimen_22),
                style = appTypo.settingsItemFontSizeSmallStyle
            )
            // setFontSize is not given the new value; it is called after PrefsSeekbar has already
            // stored the progress and text size in the view model.
            PrefsSeekbar(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = dim.dimen_10),
                viewModel = viewModel,
                onValueChange = setFontSize
            )
            Text(
                text = "A",
                modifier = Modifier.padding(end = dim.dimen_28),
                style = appTypo.settingsItemFontSizeLargeStyle
            )
        }

        // This caption is the live preview: textSize is applied as sp, so each slider move that
        // updates preferencesSeekbarTextSize recomposes it at the new size.
        Text(
            text = stringResource(R.string.settingsCustomizeMyPreferences_subtitle_fontSize),
            style = appTypo.settingsMessageTextStyle,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(start = dim.dimen_40, end = dim.dimen_40, top = dim.dimen_35)
                .fillMaxWidth(),
            fontSize = TextUnit(textSize.value!!, TextUnitType.Sp)
        )
    }
}

private const val fontSizeStr = "fontSize"
private const val sliderText = "A"
private const val fontSizeValue = 14f

/**
 * Renders the font-size slider, whose position is an index into PreferencesActivity.seekBarMap.
 * The slider reads its position from preferencesSeekbarProgress. On each change it stores the new
 * index and the size mapped to that index in the view model, then calls onValueChange.
 */
@Composable
fun PrefsSeekbar(
    modifier: Modifier = Modifier,
    viewModel: SlidingMenuViewModel,
    onValueChange: () -> Unit,
) {
    val defaultActiveTrackColor = Color(0xFFFFC548)
    val inactiveTrackColor = Color(0xFFE5E5E5)
    val seekbarProgress = viewModel.preferencesSeekbarProgress.observeAsState()
    // Kept in remember so the thumb receives the same interaction source across recompositions.
    val interactionSource: MutableState<MutableInteractionSource> =
        remember {mutableStateOf(MutableInteractionSource()) }

    // steps = 10 gives 12 snap positions spread evenly over the range. They fall on whole numbers
    // only if seekBarMap has 12 entries (range 0..11). In onValueChange, toInt() truncates, so a
    // value of 3.7 would store progress 3. The progress is set before the size lookup because the
    // lookup reads the progress back from the view model.
    Slider(
        value = seekbarProgress.value!!.toFloat(),
        onValueChange = {
            viewModel.preferencesSeekbarProgress.value = it.toInt()
            viewModel.preferencesSeekbarTextSize.value =
                PreferencesActivity.seekBarMap[viewModel.preferencesSeekbarProgress.value]
            onValueChange()
        },
        modifier = modifier,
        colors = SliderDefaults.colors(
            activeTrackColor = defaultActiveTrackColor,
            activeTickColor = defaultActiveTrackColor,
            inactiveTickColor = inactiveTrackColor
        ),
        steps = 10,
        valueRange = 0f..(PreferencesActivity.seekBarMap.size - 1).toFloat(),
        thumb = {
            SliderDefaults.Thumb(
                modifier = Modifier.padding(top = dim.dimen_2),
                interactionSource = interactionSource.value,
                colors = SliderDefaults.colors(
                    thumbColor = inactiveTrackColor,
                ),
                thumbSize = DpSize(dim.dimen_15, dim.dimen_15),
            )
        })
}
