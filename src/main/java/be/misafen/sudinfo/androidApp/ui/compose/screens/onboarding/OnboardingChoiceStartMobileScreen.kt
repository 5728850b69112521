/*
 * Shows the mobile onboarding screen where the user picks choices, driven by the state and events
 * of a `ChoicesViewModel`. While the state is `Loading` a spinner is shown. Once it becomes
 * `Choice`, a title, the choices list, the explanations and a next button are placed by a
 * `ConstraintSet` that refers to them by string ids. A separate coroutine listens for navigation
 * events and calls `navigateTo` only for a non-empty choice. The same view model is passed to the
 * choices list and the button.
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
import androidx.compose.ui.unit.dp

@Composable
fun OnboardingChoiceMobileScreen(
    choicesViewModel: ChoicesViewModel,
    navigateTo: () -> Unit,
) {

    // Collects the state flow only while the lifecycle is at least STARTED, and recomposes this
    // function whenever the state changes.
    val uiState by choicesViewModel.uiState.collectAsStateWithLifecycle()

    when (uiState) {
        is ChoicesUIState.Loading -> {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.semantics {
                        // Gives screen readers a spoken label, because the spinner has no visible
                        // text.
                        contentDescription = "Loading the choices"
                    },
                    color = Color.Blue,
                )
            }
        }

        is ChoicesUIState.Choice -> {
            // The set is rebuilt on every recomposition of this branch, but its content is fixed.
            val constraints = giveMeOnboardingChoiceMobileConstraintSet()
            ConstraintLayout(constraintSet = constraints, modifier = Modifier.fillMaxSize()) {
                OnboardingTitle()
                // The explicit cast is needed because `uiState` is a delegated property, so Kotlin
                // cannot smart-cast it from the `when` check.
                OnboardingChoices(choicesViewModel, (uiState as ChoicesUIState.Choice).choices)
                OnboardingExplanations()
                OnboardingButtonNext(choicesViewModel)
            }
        }
    }


    // The `Unit` key starts this effect once when the screen enters composition and cancels it
    // when the screen leaves, so there is only one collector.
    LaunchedEffect(Unit) {
        choicesViewModel.navigateToNextScreen.collect { event ->
            when (event) {
                is ChoicesEvent.NavigateToNextScreen -> {
                    // An empty choice is ignored, and the user stays on this screen.
                    if (event.choice.isNotEmpty()) {
                        navigateTo()
                    }
                }
            }
        }
    }
}

/**
 * Creates the constraint set for the onboarding choice mobile screen.
 *
 * @see ConstraintSet
 */
private fun giveMeOnboardingChoiceMobileConstraintSet(): ConstraintSet {
    // Constraints apply only to children whose layout id matches one of these strings.
    return ConstraintSet {
        //Choices
        val choicesRef = createRefFor("collection")

        //Titre
        val titleRef = createRefFor("title")

        val explanationsRef = createRefFor("explanations")
        val buttonRef = createRefFor("button")

        constrain(choicesRef) {
            // The choices are centred both horizontally and vertically, and act as the anchor for
            // the title.
            centerTo(parent)
        }

        constrain(titleRef) {
            // Anchoring the title by its bottom keeps a 60dp gap above the choices, so a taller
            // title grows upward.
            bottom.linkTo(choicesRef.top, margin = 60.dp)
            start.linkTo(parent.start, margin = 25.dp)
            end.linkTo(parent.end, margin = 25.dp)
            width = Dimension.fillToConstraints
        }

        constrain(buttonRef) {
            // The button is pinned 30dp from the bottom, and its width stretches between the 40dp
            // side margins.
            bottom.linkTo(parent.bottom, margin = 30.dp)
            start.linkTo(parent.start, margin = 40.dp)
            end.linkTo(parent.end, margin = 40.dp)
            width = Dimension.fillToConstraints
        }

        constrain(explanationsRef) {
            // The explanations are stacked bottom-up, sitting 30dp above the button rather than
            // below the choices.
            bottom.linkTo(buttonRef.top, margin = 30.dp)
            start.linkTo(parent.start, margin = 25.dp)
            end.linkTo(parent.end, margin = 25.dp)
            width = Dimension.fillToConstraints
        }
    }
}
