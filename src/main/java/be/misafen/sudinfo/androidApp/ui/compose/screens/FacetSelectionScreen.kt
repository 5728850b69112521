/*
 * Builds a facet picker screen in one of two modes. In navigation mode each tap is reported at
 * once. In favourite mode taps only move a local selection until a submit button reports it. Both
 * modes hand the list to FacetsGrid, which slices it into rows of up to two facets.
 * FacetAnimatedPairs slides each row's squares in from opposite sides, and FacetSquare draws one
 * coloured tile whose padding depends on whether it or its row partner is selected. Indexes passed
 * to onClick are positions in the full facets list: the row's start index plus the square's place
 * in the row.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens

import androidx.compose.animation.core.animateIntOffsetAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import be.misafen.library.facets.entity.Facet
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.extensions.toComposeColor
import be.misafen.sudinfo.androidApp.ui.compose.composables.BlueButton
import be.misafen.sudinfo.androidApp.ui.compose.composables.ElevatedCenteredBox
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy.monumentExtendedFonts
import be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy.monumentMedium
import be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy.textDimen
import be.misafen.sudinfo.androidApp.utils.ResourcesUtils
import kotlin.math.roundToInt

/**
 * Chooses the layout from selectionType alone; facets, selectedFacet and onClick are passed on
 * unchanged.
 */
@Composable
fun FacetSelectionScreen(
    facets: List<Facet>,
    selectedFacet: Facet,
    selectionType: FacetSelectionType,
    onClick: (index: Int) -> Unit
) {

    // Only FACET_NAVIGATION gets the immediate-report layout; any other selectionType value falls
    // through to the favourite selection.
    if (selectionType == FacetSelectionType.FACET_NAVIGATION) {
        FacetNavigationContent(facets, selectedFacet, onClick)
    } else {
        FacetFavoriteSelection(facets, selectedFacet, onClick)
    }

}

/**
 * Expects facets to hold one or two items, because first() throws on an empty list; FacetsGrid
 * only passes subLists of that size.
 */
@Composable
fun FacetAnimatedPairs(
    modifier: Modifier = Modifier,
    facets: List<Facet>,
    pairIndex: Int,
    index: Int,
    selectedFacet: Facet,
    onClick: (index: Int) -> Unit
) {
    // Starts false so the first frame draws both squares shifted off-centre, giving the offset
    // animations something to move from.
    val animate = remember { mutableStateOf(false) }
    // Slide distance is dimen_120 converted to whole pixels for the current screen density; left
    // squares start at -off and right squares at +off.
    val off = with(LocalDensity.current) { dim.dimen_120.toPx().roundToInt() }
    // Both squares slide in from opposite sides, each pair a bit later than the previous one
    val offset1 by animateIntOffsetAsState(
        targetValue = if (animate.value) IntOffset.Zero else IntOffset(-off, 0),
        label = "offset",
        animationSpec = tween(durationMillis = 300, delayMillis = pairIndex * 100)
    )
    val offset2 by animateIntOffsetAsState(
        targetValue = if (animate.value) IntOffset.Zero else IntOffset(off, 0),
        label = "offset",
        animationSpec = tween(durationMillis = 300, delayMillis = pairIndex * 100)
    )

    // Keyed on Unit, so it runs once when the row enters composition; flipping the flag retargets
    // both offsets to zero, and the remembered state keeps this from replaying on recomposition.
    LaunchedEffect(Unit) {
        animate.value = true
    }

    // Bottom alignment keeps the selected square, which has no top padding, level at its base with
    // its partner.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Bottom
    ) {
        // The neighbour flag compares against the other end of the row; in a one-item row first
        // and last are the same facet, so both flags are true, but FacetSquare tests isSelected
        // first.
        FacetSquare(
            modifier = Modifier
                .offset { offset1 }
                .weight(1f), facets.first(), facets.first() == selectedFacet,
            facets.last() == selectedFacet,index
        ) { onClick(index) }
        // A row of one keeps its second half empty, so the square keeps its size.
        if (facets.size < 2) Spacer(Modifier.weight(1f)) else FacetSquare(
            modifier = Modifier
                .offset { offset2 }
                .weight(1f), facets.last(), facets.last() == selectedFacet,
            facets.first() == selectedFacet,index + 1
        ) { onClick(index + 1) }
    }
}

/**
 * The onClick lambda receives the facet, but FacetAnimatedPairs ignores that argument and reports
 * its own index instead.
 */
@Composable
fun FacetSquare(
    modifier: Modifier = Modifier,
    facet: Facet,
    isSelected: Boolean,
    isNeighbourSelected: Boolean,
    index: Int,
    onClick: (facet: Facet) -> Unit
) {
    // Uses the facet's position in the full list, so even indexes are left-column tiles, matching
    // FacetsGrid's pairs that start on even indexes.
    val isLeftElement = index % 2 == 0
    val context = LocalContext.current
    val resourceId = ResourcesUtils.getDrawableByIdentifier(context.resources, facet.facetIconName, context.packageName)
    val color = facet.primaryColor.toComposeColor()
    // A selected tile drops its top padding and the padding on its outer side, so it draws larger.
    // Its partner takes 12 on its own outer side and 6 elsewhere. For example, if index 2 is
    // selected, index 2 gets end 6 and bottom 6. Index 3 gets start 6, end 12, top 6 and bottom 6.
    val padding = if (isSelected && isLeftElement) {
        PaddingValues(end = dim.dimen_6, bottom = dim.dimen_6)
    } else if (isSelected && !isLeftElement) {
        PaddingValues(start = dim.dimen_6, bottom = dim.dimen_6)
    } else if (isNeighbourSelected && isLeftElement) {
        PaddingValues(start = dim.dimen_12, end = dim.dimen_6, top = dim.dimen_6, bottom = dim.dimen_6)
    } else if (isNeighbourSelected && !isLeftElement) {
        PaddingValues(start = dim.dimen_6, end = dim.dimen_12, top = dim.dimen_6, bottom = dim.dimen_6)
    } else {
        PaddingValues(dim.dimen_6)
    }

    // Padding is applied after aspectRatio, so the outer box stays square and the padding only
    // shrinks the tile inside it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .padding(padding),
        contentAlignment = Alignment.Center
    ) {
        ElevatedCenteredBox(
            modifier = Modifier.fillMaxSize(),
            backgroundColor = color,
            cornerRadius = dim.dimen_5,
            elevation = dim.dimen_4,
            onClick = { onClick(facet) }
        ) {
            Image(
                painter = painterResource(resourceId), contentDescription = "",
                modifier = Modifier
                    .height(dim.dimen_38),
                contentScale = ContentScale.FillHeight
            )
            // The name is upper-cased and kept to one unwrapped line, so long names end in an
            // ellipsis instead of growing the tile.
            Text(
                text = facet.name.uppercase(),
                Modifier.padding(horizontal =  dim.dimen_10, vertical = dim.dimen_8),
                style = appTypo.facetTextStyle,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
            )
        }
    }
}


/**
 * Passes onClick straight to the grid, so every tap is reported as soon as it happens, with no
 * local selection state.
 */
@Composable
fun FacetNavigationContent(
    facets: List<Facet>,
    selectedFacet: Facet,
    onClick: (index: Int) -> Unit
) {
    // Padding comes before verticalScroll, so the horizontal margin stays fixed while the title,
    // subtitle and grid scroll together.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(horizontal = dim.facetsSelectionPadding)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(id = R.string.facet_selector_title).uppercase(),
            modifier = Modifier
                .padding(vertical = dim.dimen_8),
                style = TextStyle(
                color = Color.Black,
                fontSize = textDimen.fs_17,
                fontWeight = FontWeight.Black,
                fontFamily = monumentExtendedFonts
            ),
            )
        Text(
            text = stringResource(id = R.string.facet_selector_subtitle),
            modifier = Modifier
                .padding(bottom = dim.dimen_30),
            style = TextStyle(
                color = Color.Black,
                fontSize = textDimen.fs_14,
                fontWeight = FontWeight.Medium,
                fontFamily = monumentExtendedFonts
            ),
        )
        FacetsGrid(facets, selectedFacet, onClick)
    }
}

/**
 * Precondition: selectedFacet must be in facets. Otherwise indexOf returns -1 and
 * facets[index.value] throws when the grid is built.
 */
@Composable
fun FacetFavoriteSelection(
    facets: List<Facet>,
    selectedFacet: Facet,
    onClick: (index: Int) -> Unit
) {
    // Remembered without a key, so it is seeded from selectedFacet only on first composition;
    // later changes to selectedFacet do not reset the local choice.
    val index = remember { mutableStateOf(facets.indexOf(selectedFacet)) }

    // The outer box fills the screen with the dark colour and insets the white card by 24, with 70
    // at the top.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.black_tcc))
            .padding(
                start = dim.dimen_24,
                top = dim.dimen_70,
                end = dim.dimen_24,
                bottom = dim.dimen_24
            ),
        contentAlignment = Alignment.Center,

        ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White, RoundedCornerShape(dim.dimen_8))
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(id = be.misafen.sudinfo.R.drawable.ic_close),
                contentDescription = stringResource(id = be.misafen.sudinfo.R.string.preferences_selection_close_button_description),
                modifier = Modifier
                    .padding(dim.dimen_16)
                    .align(Alignment.End)
                    .clickable { },
                tint = Color.Black
            )
            Text(
                text = stringResource(id = be.misafen.sudinfo.R.string.preferences_selection_title).uppercase(),
                modifier = Modifier.padding(
                    start = dim.dimen_24,
                    end = dim.dimen_24,
                    bottom = dim.dimen_24
                ),
                style = TextStyle(
                    color = Color.Black,
                    fontSize = textDimen.fs_15,
                    fontWeight = FontWeight.Bold,
                    fontFamily = monumentMedium,
                    letterSpacing = textDimen.letter_spacing,
                    textAlign = TextAlign.Center,
                    lineHeight = textDimen.fs_22
                ),
            )
            // Selection is kept locally and only reported when the submit button is pressed
            FacetsGrid(facets, facets[index.value], { index.value = it })

            // The two padding calls stack: top is 24 + 16 = 40, bottom is 16 + 16 = 32, and each
            // side is 16.
            BlueButton(
                Modifier
                    .padding(
                        top = dim.dimen_24,
                        bottom = dim.dimen_16
                    )
                    .padding(dim.dimen_16)
                    .fillMaxWidth(),
                stringResource(id = be.misafen.sudinfo.R.string.preferences_selection_submit_button)
            ) {
                // Reports whichever index was tapped last, or the starting index if no tile was
                // tapped.
                onClick(index.value)
            }
        }
    }
}

/**
 * Emits one animated row per even index, and the row start is passed down so tap indexes stay
 * absolute.
 */
@Composable
fun FacetsGrid(
    facets: List<Facet>,
    selectedFacet: Facet,
    onClick: (index: Int) -> Unit
) {
    // Facets are laid out two per row; with an odd count the last row holds one
    facets.forEachIndexed { index, facet ->
        if (index % 2 == 0) {
            // For five facets this builds rows from index 0 (items 0–1, pairIndex 0), index 2
            // (items 2–3, pairIndex 1) and index 4 (item 4 alone, pairIndex 2). With a 100 ms
            // delay per pairIndex, the third row starts sliding at 200 ms and settles at 500 ms.
            FacetAnimatedPairs(
                facets = facets.subList(index, minOf(index + 2, facets.size)),
                pairIndex = index / 2,
                index = index,
                selectedFacet = selectedFacet
            ) { onClick(it) }
        }
    }
}
