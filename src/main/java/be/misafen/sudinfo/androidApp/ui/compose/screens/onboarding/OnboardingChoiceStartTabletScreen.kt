/*
 * Renders the tablet onboarding step where the user picks choices, showing either a loading
 * spinner or a constrained layout depending on the view model's UI state. The state flow is
 * collected with lifecycle awareness, so updates pause while the screen is below the started
 * state. A separate one-time effect listens to the view model's navigation events and calls the
 * supplied callback when a non-empty choice arrives. Positions come from a constraint set built by
 * a private helper and keyed by string ids.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import be.misafen.sudinfo.androidApp.ui.compose.composables.onboarding.OnboardingButtonNext
import be.misafen.sudinfo.androidApp.ui.compose.composables.onboarding.OnboardingChoices
import be.misafen.sudinfo.androidApp.ui.compose.composables.onboarding.OnboardingExplanations
import be.misafen.sudinfo.androidApp.ui.compose.composables.onboarding.OnboardingTitle
import be.misafen.sudinfo.androidApp.ui.compose.viewmodels.ChoicesViewModel
import be.misafen.sudinfo.androidApp.ui.onboarding.choice.ChoicesEvent
import be.misafen.sudinfo.androidApp.ui.onboarding.choice.ChoicesUIState

@Composable
fun OnboardingChoiceTabletScreen(choicesViewModel: ChoicesViewModel, navigateTo: () -> Unit) {

    val uiState by choicesViewModel.uiState.collectAsStateWithLifecycle()

    when (uiState) {
        is ChoicesUIState.Loading -> Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator(
                modifier = Modifier.semantics { contentDescription = "Loading the choices" },
                color = Color.Blue
            )
        }

        is ChoicesUIState.Choice -> {
            // The set is rebuilt on each recomposition of this branch, and its ids apply only to
            // children whose layoutId matches one of the four names in the helper.
            val constraints = giveMeOnboardingChoiceMobileConstraintSet()
            ConstraintLayout(
                constraintSet = constraints,
                modifier = Modifier.fillMaxSize()
            ) {
                OnboardingTitle()
                OnboardingChoices(
                    choicesViewModel = choicesViewModel,
                    choices = (uiState as ChoicesUIState.Choice).choices,
                )
                OnboardingExplanations()
                OnboardingButtonNext(choicesViewModel)
            }
        }
    }


    // Keyed on Unit, the effect starts once when the screen enters composition and collects until
    // it leaves, so state-driven recompositions do not restart it.
    LaunchedEffect(Unit) {
        choicesViewModel.navigateToNextScreen.collect { event ->
            when (event) {
                is ChoicesEvent.NavigateToNextScreen -> {
                    val choice = event.choice
                    // An event with an empty choice is ignored, leaving the user on this screen.
                    if (choice.isNotEmpty()) {
                        navigateTo.invoke()
                    }
                }
            }
        }
    }


}

private fun giveMeOnboardingChoiceMobileConstraintSet(): ConstraintSet {
    return ConstraintSet {
        // All references are created before any constraint, so explanations can link to button
        // before button itself is constrained.
        val collection = createRefFor("collection")
        val title = createRefFor("title")
        val explanations = createRefFor("explanations")
        val button = createRefFor("button")

        constrain(collection) {
            centerTo(parent)
        }

        constrain(title) {
            // The title's bottom sits 100 dp above the centred collection, so the title extends
            // upward from there.
            bottom.linkTo(collection.top, margin = 100.dp)
            this.start.linkTo(parent.start, margin = 160.dp)
            this.end.linkTo(parent.end, margin = 160.dp)
            // With fillToConstraints, the width is the space left between the margins; on a 1280
            // dp wide screen that is 1280 - 2×160 = 960 dp.
            width = Dimension.fillToConstraints
        }
        constrain(explanations) {
            bottom.linkTo(button.top, margin = 50.dp)
            this.start.linkTo(parent.start, margin = 200.dp)
            this.end.linkTo(parent.end, margin = 200.dp)
            width = Dimension.fillToConstraints
        }
        // The button is inset 25 dp inside the explanations' edges, so on that screen it is (1280
        // - 400) - 50 = 830 dp wide, with explanations stacked 50 dp above it.
        constrain(button) {
            bottom.linkTo(parent.bottom, margin = 60.dp)
            this.start.linkTo(explanations.start, margin = 25.dp)
            this.end.linkTo(explanations.end, margin = 25.dp)
            width = Dimension.fillToConstraints
        }
    }
}
