/*
 * Shows the password-retrieval screen: a scaffold with a top bar and snackbar host, whose body is
 * drawn by PasswordRetrievalConstraintContent inside a scrolling ConstraintLayout. The screen
 * watches the view model's submission result and reacts to it after composition. An error is
 * passed to launchSubmissionFeedback with the snackbar host, and a SuccessForm result calls the
 * navigation callback.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens.authentication

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.domain.NetworkResult
import be.misafen.sudinfo.androidApp.ui.compose.composables.ScreenTopAppBar
import be.misafen.sudinfo.androidApp.ui.compose.theme.getDim
import be.misafen.sudinfo.androidApp.ui.connection.signin.PasswordRetrievalViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

@Composable
fun PasswordRetrievalScreen(
    context: Context,
    model: PasswordRetrievalViewModel = viewModel(),
    funcBackPressButton: () -> Unit,
    navigateToResetConfirmation: () -> Unit,
) {
    // Every new value emitted by the view model's state flow recomposes this function, which
    // re-runs the when block below.
    val submissionResult by model.submissionResultState.collectAsState()
    // Remembered so the same host, with any snackbar it is showing, survives recompositions; the
    // scaffold shows it and the error branch passes it on.
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()

    Scaffold(
        topBar = {
            ScreenTopAppBar(
                stringResource(R.string.onboarding_password_retrieval_navigation_title)
                    .uppercase(),
                funcBackPressButton = funcBackPressButton
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        ConstraintLayout(
            modifier = Modifier
                .padding(top = getDim().dimen_66)
                .padding(horizontal = getDim().dimen_24)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .imePadding()
        ) {
            val (logo, explanation, body, resetButton, rescueButton) = createRefs()
            // Each remember keeps its object across recompositions, so the content gets the same
            // state, Ref and channel every time. The conflated channel holds only its latest
            // unreceived element.
            PasswordRetrievalConstraintContent(remember { mutableStateOf(Unit) }, remember { Ref() }, this, remember { Channel(Channel.CONFLATED) }, remember { mutableStateOf(null) }, remember { mutableStateOf(null) }, model).Content()
        }
    }


    // Navigation runs in an effect, so navigateToResetConfirmation is called once each time
    // the SuccessForm branch enters composition, not on every recomposition.
    when (submissionResult) {
        is NetworkResult.Error -> {
            // The Unit key means a second Error arriving while this branch stays composed does not
            // restart the effect. Feedback runs again only after the branch leaves and re-enters
            // composition.
            LaunchedEffect(Unit) {
                // Runs in the screen's remembered scope rather than the effect's own scope, so the
                // feedback is not cancelled if the Error branch leaves composition.
                coroutineScope.launch {
                    launchSubmissionFeedback(
                        snackbarHostState,
                        context,
                        submissionResult
                    )
                }
            }
        }

        is NetworkResult.SuccessForm -> LaunchedEffect(Unit) { navigateToResetConfirmation() }
        else -> {}
    }
}
