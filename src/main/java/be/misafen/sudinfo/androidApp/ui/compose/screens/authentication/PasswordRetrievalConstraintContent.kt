/*
 * Builds a password retrieval form inside a ConstraintLayout scope. A title, a hint, a blue alert
 * line and an email field are stacked from the top, and a submit button is pinned to the bottom.
 * invoke and Content build the same form. invoke records where the composition came from and, once
 * the composition is applied, can pass the scope through the channel. Content also ties each
 * element to the parent's start and end, and reports helper changes. Both write contentTracker
 * first, which the measure policy reads, and both reset the scope before creating references.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens.authentication

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope

import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.composables.EmailCompose
import be.misafen.sudinfo.androidApp.ui.compose.composables.PrimaryThemedButton
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.connection.signin.PasswordRetrievalViewModel

import kotlinx.coroutines.channels.Channel

/**
 * Splits a ConstraintLayout's content out of the layout; it shares contentTracker with
 * PasswordRetrievalMeasurePolicy and hands the rebuilt scope to whoever reads the channel.
 *
 * @param contentTracker Written on each composition to signal that the content changed.
 * @param scope The constraint layout scope the content is placed in.
 * @param onHelpersChanged The callback to be invoked when the helper references have changed.
 * @param passwordRetrievalViewModel The view model providing the form state and actions.
 */
internal class PasswordRetrievalConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<ConstraintLayoutScope>,
    private val start: MutableState<*>,
    private val end: MutableState<*>,
    private val passwordRetrievalViewModel: PasswordRetrievalViewModel,
    private val onHelpersChanged: () -> Unit = {}
) {
    // Lets an instance be called like a composable function; each recomposition rebuilds every
    // constraint from scratch.
    @Composable
    operator fun invoke() {
        // The measure policy reads this state while measuring, so this write lets measurement
        // follow a rebuilt content.
        contentTracker.value = Unit
        // Only the first caller sets the source: once it is Content, this check leaves it alone.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the constraints recorded on the previous pass, so this pass does not add to them.
        scope.reset()
        // Five references are destructured here, one per element below, in top-to-bottom order.
        val (
            titleRef, hintRef, alertRef, emailRef, submitRef
        ) = scope.createRefs()
        with(scope) {
            Text(
                modifier = Modifier
                    .padding(top = dim.dimen_41)
                    .fillMaxWidth()
                    .constrainAs(titleRef) {
                        // Only the vertical edge is linked; horizontal width comes from
                        // fillMaxWidth.
                        top.linkTo(parent.top)
                    },
                textAlign = TextAlign.Center,
                text = stringResource(id = R.string.onboarding_password_retrieval_form_title)
                    .uppercase(),
                style = appTypo.onboardingFormTitleStyle
            )
            Text(
                modifier = Modifier
                    .padding(top = dim.dimen_24)
                    .fillMaxWidth()
                    .constrainAs(hintRef) {
                        top.linkTo(titleRef.bottom)
                    },
                textAlign = TextAlign.Center,
                text = stringResource(id = R.string.onboarding_password_retrieval_form_hint),
                style = appTypo.hintTextStyle
            )
            Text(
                modifier = Modifier
                    .padding(top = dim.dimen_24)
                    .fillMaxWidth()
                    .constrainAs(alertRef) {
                        top.linkTo(hintRef.bottom)
                    },
                color = Color.Blue,
                text = stringResource(id = R.string.onboarding_password_retrieval_form_alert),
                textAlign = TextAlign.Center,
            )
            // Arguments are positional: state, error state, update callback, modifier, label, and
            // a trailing false that Content names showErrors.
            EmailCompose(
                passwordRetrievalViewModel.email.collectAsState(),
                passwordRetrievalViewModel.emailError.collectAsState(),
                { passwordRetrievalViewModel.updateEmail(it) },
                Modifier.constrainAs(emailRef) {
                    top.linkTo(alertRef.bottom)
                },
                stringResource(id = R.string.onboarding_form_email_hint),
                false,
            )
            // The button is not linked to the email field, so the space between them depends on
            // the parent's height.
            PrimaryThemedButton(
                modifier = Modifier
                    .padding(vertical = dim.dimen_24)
                    .width(dim.dimen_237)
                    .constrainAs(submitRef) {
                        bottom.linkTo(parent.bottom)
                    },
                text = stringResource(id = R.string.onboarding_password_retrieval_form_submit),
                enabled = passwordRetrievalViewModel.isButtonEnabled.collectAsState(),
                onClick = { passwordRetrievalViewModel.submitForm() }
            )
        }
        // Hands the rebuilt scope over once the composition has been applied
        SideEffect {
            // The scope is sent only when the two states hold unequal values; when they are equal,
            // nothing is sent.
            if (start.value != end.value) {
                // trySend does not suspend, so it can be called from this non-suspending side
                // effect.
                channel.trySend(scope)
            }
        }
    }

    // Same form as invoke, without the composition source or channel handling.
    @Composable
    fun Content() {
        contentTracker.value = Unit
        // Captured before reset so that helper changes made during this pass can be detected
        // afterwards.
        val initialHelpersHashCode = scope.helpersHashCode
        scope.reset()
        with(scope) {
            val (title, hint, alert, email, button) = createRefs()
            Text(
                modifier = Modifier
                    .padding(top = dim.dimen_41)
                    .fillMaxWidth()
                    .constrainAs(title) {
                        // Linking both start and end to the parent centres the element
                        // horizontally, using the default bias.
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                text = stringResource(id = R.string.onboarding_password_retrieval_form_title).uppercase(),
                textAlign = TextAlign.Center,
                style = appTypo.onboardingFormTitleStyle
            )

            Text(
                modifier = Modifier
                    .padding(top = dim.dimen_24)
                    .fillMaxWidth()
                    .constrainAs(hint) {
                        top.linkTo(title.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                text = stringResource(id = R.string.onboarding_password_retrieval_form_hint),
                textAlign = TextAlign.Center,
                style = appTypo.hintTextStyle
            )

            Text(
                modifier = Modifier
                    .padding(top = dim.dimen_24)
                    .fillMaxWidth()
                    .constrainAs(alert) {
                        top.linkTo(hint.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                text = stringResource(id = R.string.onboarding_password_retrieval_form_alert),
                color = Color.Blue,
                textAlign = TextAlign.Center
            )

            // Named arguments; showErrors = false matches the trailing positional argument in
            // invoke.
            EmailCompose(
                modifier = Modifier
                    .constrainAs(email) {
                        top.linkTo(alert.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                label = stringResource(id = R.string.onboarding_form_email_hint),
                rememberEmail = passwordRetrievalViewModel.email.collectAsState(),
                rememberEmailError = passwordRetrievalViewModel.emailError.collectAsState(),
                update = { passwordRetrievalViewModel.updateEmail(it) },
                showErrors = false
            )

            PrimaryThemedButton(
                modifier = Modifier
                    .padding(vertical = dim.dimen_24)
                    .width(width = dim.dimen_237)
                    .constrainAs(button) {
                        // The button has a fixed width, so the start and end links are what centre
                        // it.
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                text = stringResource(id = R.string.onboarding_password_retrieval_form_submit),
                enabled = passwordRetrievalViewModel.isButtonEnabled.collectAsState(),
                onClick = { passwordRetrievalViewModel.submitForm() }
            )
        }

        // If the hash code is unchanged, no callback is scheduled. If it changed, onHelpersChanged
        // runs after the composition is applied.
        if (scope.helpersHashCode != initialHelpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
