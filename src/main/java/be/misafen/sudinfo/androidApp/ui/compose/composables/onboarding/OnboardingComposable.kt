/*
 * Builds the pieces of an onboarding screen where the user picks a facet, each tagged with a
 * layoutId ("title", "collection", "explanations", "button") that a parent layout can match.
 * OnboardingChoices and OnboardingButtonNext both read the view model's tempFacetId flow, so that
 * flow is the only state they share. Tapping a facet card sends UpdateTempFacetId, and the new
 * value flows back to enlarge that card. Once tempFacetId is non-empty, the next button becomes
 * clickable and sends ChoiceConfirmation.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.domain.entity.FacetChoice
import be.misafen.sudinfo.androidApp.extensions.toComposeColor
import be.misafen.sudinfo.androidApp.ui.compose.theme.blue
import be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy.facetChoiceBtnTextStyle
import be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy.facetChoiceCellNameTextStyle
import be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy.facetChoiceExplanationsTextStyle
import be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy.facetChoiceTitleTextStyle
import be.misafen.sudinfo.androidApp.ui.compose.viewmodels.ChoicesViewModel
import be.misafen.sudinfo.androidApp.ui.onboarding.choice.ChoicesIntents

/**
 * Displays the onboarding pager title
 */
@Composable
fun OnboardingTitle() {
    Text(
        text = stringResource(R.string.onboarding_choices_screen_title),
        modifier = Modifier.layoutId("title"),
        style = facetChoiceTitleTextStyle
    )
}

/**
 * Displays the onboarding pager choices
 */
@Composable
fun OnboardingChoices(
    choicesViewModel: ChoicesViewModel,
    choices: Map<Int, List<FacetChoice>>
) {
    // Collecting with the lifecycle stops collection while the screen is not at least started.
    // Each new value recomposes the cards, so the highlighted size follows the latest selection.
    val tempFacetId by choicesViewModel.tempFacetId.collectAsStateWithLifecycle()
    Column(
        modifier = Modifier.layoutId("collection"),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each map entry becomes one row, in the map's iteration order, and the keys are not used
        // for display. An empty map renders an empty column, and an empty list renders an empty
        // row.
        choices.forEach {
            Row(
                modifier = Modifier.padding(bottom = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                it.value.forEach { facetChoice ->
                    val sizeToApply = if (tempFacetId == facetChoice.id) 140.dp else 129.dp
                    Card(
                        shape = RoundedCornerShape(5.dp),
                        modifier = Modifier
                            .padding(end = 10.dp)
                            .size(sizeToApply)
                            .semantics {
                                // The card is announced as a button with a hard-coded French
                                // description built from the facet name, so assistive services do
                                // not rely on the inner image and text alone.
                                this@semantics.role = Role.Button
                                this@semantics.contentDescription = "Sélectionnez la facette ${facetChoice.name}"
                            }
                            .clickable(enabled = true) {
                                // The tap does not change the size directly; it only sends the
                                // intent. The enlargement appears after the view model updates
                                // tempFacetId and the state read above recomposes this card.
                                choicesViewModel.handleIntents(
                                    ChoicesIntents.UpdateTempFacetId(facetChoice.id)
                                )
                            },
                        colors = CardColors(
                            containerColor = facetChoice.color.toComposeColor(),
                            contentColor = Color.White,
                            disabledContainerColor = Color.DarkGray,
                            disabledContentColor = Color.Gray
                        )
                    ) {
                        // The constraints pin the name 20 dp above the card's bottom edge. The
                        // image is centred horizontally and vertically between the card's top and
                        // the top of the name, so it shifts when the card grows from 129 to 140
                        // dp.
                        ConstraintLayout(
                            modifier = Modifier.fillMaxSize(),
                            constraintSet = ConstraintSet {
                                val name = createRefFor("name")
                                val image = createRefFor("image")
                                constrain(name) {
                                    bottom.linkTo(parent.bottom, margin = 20.dp)
                                    centerHorizontallyTo(parent)
                                }
                                constrain(image) {
                                    top.linkTo(parent.top)
                                    centerHorizontallyTo(parent)
                                    bottom.linkTo(name.top)
                                }
                            }
                        ) {
                            // The icon keeps a fixed 72 by 42 dp size whichever card size applies.
                            // Its painter comes from the facet's iconRes.
                            Image(
                                modifier = Modifier
                                    .layoutId("image")
                                    .size(72.dp, 42.dp),
                                painter = painterResource(id = facetChoice.resourceId.iconRes),
                                contentDescription = "the image of ${facetChoice.name}"
                            )
                            Text(
                                modifier = Modifier.layoutId("name"),
                                text = facetChoice.name.uppercase(),
                                style = facetChoiceCellNameTextStyle
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Displays the onboarding pager explanations
 */
@Composable
fun OnboardingExplanations() {
    Text(
        text = stringResource(R.string.onboarding_choices_screen_explanations),
        modifier = Modifier.layoutId("explanations"),
        style = facetChoiceExplanationsTextStyle
    )
}

/**
 * Displays the onboarding pager button next
 */
@Composable
fun OnboardingButtonNext(choicesViewModel: ChoicesViewModel) {
    // This collects the same tempFacetId flow as the choice grid, so the button's enabled state
    // tracks the selection made there.
    val tempFacetId by choicesViewModel.tempFacetId.collectAsStateWithLifecycle()
    // Taps are ignored until tempFacetId is non-empty, but the background, text and button
    // semantics are drawn the same either way, so nothing visual marks the disabled state.
    Box(
        modifier = Modifier
            .layoutId("button")
            .background(color = blue, shape = RoundedCornerShape(20.dp))
            .height(40.dp)
            .semantics {
                this@semantics.role = Role.Button
                this@semantics.contentDescription = "Aller à la vue suivante"
            }
            .clickable(enabled = tempFacetId.isNotEmpty()) {
                // The confirmation intent carries no value and can only be sent after a selection
                // has made tempFacetId non-empty.
                choicesViewModel.handleIntents(ChoicesIntents.ChoiceConfirmation)
            },
        contentAlignment = Alignment.Center
    ) {
        // The label string resource is upper-cased at display time.
        Text(
            text = stringResource(id = R.string.onboarding_pager_next_button).uppercase(),
            style = facetChoiceBtnTextStyle
        )
    }
}
