/*
 * Shows the confirmation step after a password reset mail request. It draws a top bar with the
 * uppercased retrieval title, then a layout that fills the rest of the column. That layout stacks
 * a mail icon, a title and a hint down the centre and pins a back button to the bottom. The screen
 * holds no state, and its only action is calling navigateBackToSignIn when the button is tapped.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens.authentication

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout

import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.composables.ScreenTopAppBar
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.compose.theme.greyDA

@Composable
fun PasswordResetConfirmationScreen(navigateBackToSignIn: () -> Unit) =
    Column(
        Modifier.padding(dim.dimen_8),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // Calling uppercase() with no argument uses the invariant locale, so the casing is the
        // same whatever the device language.
        val title =
            stringResource(R.string.onboarding_password_retrieval_navigation_title).uppercase()
        ScreenTopAppBar(title, false)

        // Column measures its children in order, so fillMaxSize here only gets the height left
        // under the top bar, and the button's bottom link lands at the bottom of the screen.
        ConstraintLayout(Modifier.fillMaxSize()) {
            val (mailConfirmationIcon, confirmationTitle, confirmationHint, button) = createRefs()

            // The icon is linked only on start and end, which centres it horizontally, and has no
            // top link. It therefore sits at the layout's top, and its top padding is its only
            // offset.
            Image(
                painter = painterResource(id = R.drawable.ic_circle_mail),
                contentDescription = "",
                Modifier
                    .padding(top = dim.dimen_120)
                    .size(dim.dimen_71)
                    .constrainAs(mailConfirmationIcon) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
            )
            // Padding placed before constrainAs becomes part of the constrained box, so the title
            // sits dimen_41 below the icon's bottom.
            Text(
                text = stringResource(R.string.onboarding_reset_mail_confirmation_title).uppercase(),
                Modifier
                    .padding(top = dim.dimen_41)
                    .constrainAs(confirmationTitle) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(mailConfirmationIcon.bottom)
                    },
                style = appTypo.confirmationTitleStyle
            )
            // The horizontal padding narrows the space the hint wraps in, and centred alignment
            // keeps each wrapped line in the middle.
            Text(
                text = stringResource(R.string.onboarding_reset_mail_confirmation_hint),
                Modifier
                    .padding(top = dim.dimen_16)
                    .padding(horizontal = dim.dimen_32)
                    .constrainAs(confirmationHint) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(confirmationTitle.bottom)
                    },
                textAlign = TextAlign.Center,
                style = appTypo.confirmationHintStyle
            )

            // The button is tied only to the parent's bottom, not to the hint, so where it sits
            // does not depend on how tall the text above grows.
            Button(
                onClick = { navigateBackToSignIn.invoke() },
                Modifier
                    .padding(bottom = dim.dimen_24)
                    .width(dim.dimen_237)
                    .constrainAs(button) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Blue,
                    contentColor = greyDA
                )
            ) {
                Text(text = stringResource(R.string.onboarding_button_back).uppercase())
            }
        }
    }
