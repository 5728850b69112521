/*
 * Renders the connection-limit pop-ups driven by LimitationConnectionViewModel flags, plus a
 * self-closing dialog with no content. The three flag-driven dialogs each take one flag object
 * from the view model, show only while its value is true, and close by writing false back into
 * that same object. Each lays out its children with a ConstraintLayout whose ConstraintSet matches
 * them by layoutId strings. The email-sent and disconnected dialogs share getEmailConstraintSet;
 * the disconnected one also calls fnRedirectTo after clearing its flag.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import be.misafen.library.editorial.RegionsManager
import be.misafen.sudinfo.androidApp.R
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.compose.theme.dimensions
import be.misafen.sudinfo.androidApp.ui.compose.theme.tstyle
import be.misafen.sudinfo.androidApp.ui.connection.LimitationConnectionViewModel
import kotlinx.coroutines.delay

/**
 * Shows the max-connection dialog while the view model's showPopUpMaxConnection flag is true.
 * An outside tap, back or the close icon only set that flag to false; its button disconnects the
 * account's other devices.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShowPopUpDisconnectComposable(
    limitationConnectionViewModel: LimitationConnectionViewModel
) {
    // remember keeps the object first returned by the property for as long as this composable
    // stays in composition, so the view model must change that object's value rather than replace
    // the object, or this dialog will not notice.
    val isOpen = remember { limitationConnectionViewModel.showPopUpMaxConnection }

    if (isOpen.value) {
        // BasicAlertDialog supplies no surface or buttons, so the white rounded background and
        // padding come from the ConstraintLayout modifier below.
        BasicAlertDialog(
            onDismissRequest = { limitationConnectionViewModel.showPopUpMaxConnection.value = false }
        ) {
            // The children inside are positioned only through their layoutId strings, which must
            // match the ids created in getMaxConnectionConstraintSet.
            ConstraintLayout(
                constraintSet = getMaxConnectionConstraintSet(),
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(dim.dimen_10))
                    .padding(dim.dimen_10)
            ) {
                // The trailing () invokes whatever AlertsConstraintLayoutContent6 returns, inside
                // this ConstraintLayout's scope.
                AlertsConstraintLayoutContent6(limitationConnectionViewModel)()
            }
        }
    }
}

/**
 * The pop-up's inline content, whose button only closes it. ShowPopUpDisconnectComposable shows
 * AlertsConstraintLayoutContent6, whose button disconnects the other devices.
 */
@Composable
private fun MaxConnectionInlineContent(limitationConnectionViewModel: LimitationConnectionViewModel) {
                //CLOSE ICON
                Icon(
                    modifier = Modifier
                        .layoutId("close")
                        .clickable { limitationConnectionViewModel.showPopUpMaxConnection.value = false },
                    painter = painterResource(R.drawable.ic_close_blue),
                    contentDescription = "closePopUp",
                )

                //TITLE
                Text(
                    modifier = Modifier
                        .layoutId("title")
                        .fillMaxWidth(),
                    text = stringResource(R.string.max_connection_title),
                    fontSize = 24.sp,
                    textAlign = TextAlign.Center,
                    style = TextStyle(fontFamily = FontFamily.Serif, color = colorResource(id = R.color.black_text_buttons))
                )

                //TEXT
                Text(
                    modifier = Modifier
                        .layoutId("text")
                        .padding(horizontal = dim.dimen_10)
                        .fillMaxWidth(),
                    text = stringResource(R.string.max_connection_text),
                    textAlign = TextAlign.Center,
                    style = tstyle.titleSmall
                )

                //EXPLANATION
                Text(
                    modifier = Modifier
                        .layoutId("explanation")
                        .padding(horizontal = dim.dimen_5)
                        .fillMaxWidth(),
                    text = stringResource(R.string.max_connection_explanation),
                    textAlign = TextAlign.Center,
                    style = tstyle.bodySmall
                )

                //BUTTON
                Button(
                    modifier = Modifier
                        .layoutId("button"),
                    onClick = { limitationConnectionViewModel.showPopUpMaxConnection.value = false }
                ) {
                    Text(text = stringResource(R.string.web_close_connexion))
                }
}

/**
 * Every id made here must equal a layoutId string used by the content, since the set and the
 * children are linked only by those strings.
 */
private fun getMaxConnectionConstraintSet(): ConstraintSet = ConstraintSet {

    val close = createRefFor("close")
    val title = createRefFor("title")
    val text = createRefFor("text")
    val explanation = createRefFor("explanation")
    val button = createRefFor("button")

    // The close icon sits in the top-end corner, 10 from the top and end edges.
    constrain(close) {
        top.linkTo(parent.top, margin = dimensions.dimen_10)
        end.linkTo(parent.end, margin = dimensions.dimen_10)
    }

    // The title shares the close icon's top line and spans from the parent start to the icon's
    // start, with 40 of margin on each side. With fillToConstraints, a long title wraps inside
    // that span instead of running under the icon.
    constrain(title) {
        top.linkTo(parent.top, margin = dimensions.dimen_10)
        start.linkTo(parent.start, margin = dimensions.dimen_40)
        end.linkTo(close.start, margin = dimensions.dimen_40)
        width = Dimension.fillToConstraints
    }

    // The text starts 10 below the title and fills the full width, less 5 on each side.
    constrain(text) {
        top.linkTo(title.bottom, margin = dimensions.dimen_10)
        start.linkTo(parent.start, margin = dimensions.dimen_5)
        end.linkTo(parent.end, margin = dimensions.dimen_5)
        width = Dimension.fillToConstraints
    }

    constrain(explanation) {
        top.linkTo(text.bottom, margin = dimensions.dimen_10)
        start.linkTo(parent.start, margin = dimensions.dimen_5)
        end.linkTo(parent.end, margin = dimensions.dimen_5)
        width = Dimension.fillToConstraints
    }

    // The button has only vertical links, so its horizontal position is not set here. Its bottom
    // link to the parent closes the chain parent.top → title → text → explanation → button →
    // parent.bottom, and that chain sets the dialog's height.
    constrain(button) {
        top.linkTo(explanation.bottom, margin = dimensions.dimen_30)
        bottom.linkTo(parent.bottom, margin = dimensions.dimen_10)
    }
}

/**
 * Uses the same close, title and text rules as getMaxConnectionConstraintSet. In place of the
 * explanation and button, an image is centered horizontally, and its bottom link to the parent
 * closes the vertical chain.
 */
private fun getEmailConstraintSet(): ConstraintSet = ConstraintSet {

    val close = createRefFor("close")
    val title = createRefFor("title")
    val text = createRefFor("text")
    val image = createRefFor("image")

    constrain(close) {
        top.linkTo(parent.top, margin = dimensions.dimen_10)
        end.linkTo(parent.end, margin = dimensions.dimen_10)
    }

    constrain(title) {
        top.linkTo(parent.top, margin = dimensions.dimen_10)
        start.linkTo(parent.start, margin = dimensions.dimen_40)
        end.linkTo(close.start, margin = dimensions.dimen_40)
        width = Dimension.fillToConstraints
    }

    constrain(text) {
        top.linkTo(title.bottom, margin = dimensions.dimen_10)
        start.linkTo(parent.start, margin = dimensions.dimen_5)
        end.linkTo(parent.end, margin = dimensions.dimen_5)
        width = Dimension.fillToConstraints
    }

    // The 25 margins above and below put equal space between the text, the image and the dialog's
    // bottom edge.
    constrain(image) {
        top.linkTo(text.bottom, margin = dimensions.dimen_25)
        bottom.linkTo(parent.bottom, margin = dimensions.dimen_25)
        centerHorizontallyTo(parent)
    }
}


/**
 * Shows the email-sent dialog while showPopUpEmail is true. An outside tap, back or the close icon
 * only clear that flag, and the dialog has no action button. Material3 Icon tints its painter with
 * the current content color by default, so imageRes is drawn in a single tint.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShowPopUpEmailSentComposable(
    imageRes: Int,
    title: String,
    explanations: String,
    limitationConnectionViewModel: LimitationConnectionViewModel
) {
    val isOpen = remember { limitationConnectionViewModel.showPopUpEmail }

    if (isOpen.value) {
        // This AlertDialog overload takes only onDismissRequest and content, so, like
        // BasicAlertDialog, it adds no title, text or buttons of its own.
        AlertDialog(
            onDismissRequest = { limitationConnectionViewModel.showPopUpEmail.value = false },
            content = {
                ConstraintLayout(
                    constraintSet = getEmailConstraintSet(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White, RoundedCornerShape(dim.dimen_10))
                        .padding(dim.dimen_10)

                ) {
                    // CLOSE ICON
                    Icon(
                        modifier = Modifier
                            .layoutId("close")
                            .clickable { limitationConnectionViewModel.showPopUpEmail.value = false },
                        painter = painterResource(R.drawable.ic_close_blue),
                        contentDescription = "closePopUp",
                    )

                    // TITLE
                    Text(
                        modifier = Modifier
                            .layoutId("title")
                            .fillMaxWidth(),
                        text = title,
                        fontSize = 24.sp,
                        textAlign = TextAlign.Center,
                        style = TextStyle(fontFamily = FontFamily.Serif, color = colorResource(id = R.color.black_text_buttons))
                    )

                    // TEXT
                    Text(
                        modifier = Modifier
                            .layoutId("text")
                            .padding(horizontal = dim.dimen_10)
                            .fillMaxWidth(),
                        text = explanations,
                        textAlign = TextAlign.Center,
                        style = tstyle.titleSmall
                    )

                    // IMAGE
                    Icon(
                        modifier = Modifier
                            .layoutId("image")
                            .wrapContentSize(),
                        painter = painterResource(imageRes),
                        contentDescription = "imageCheck"
                    )
                }
            }
        )
    }
}


/**
 * Same layout and flag handling as ShowPopUpEmailSentComposable, but backed by
 * showPopUpDisconnected. Every way of closing it, whether an outside tap, back or the close icon,
 * also calls fnRedirectTo.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShowPopUpDisconnectedComposable(
    context: Context,
    regionsManager: RegionsManager,
    imageRes: Int,
    title: String,
    explanations: String,
    limitationConnectionViewModel: LimitationConnectionViewModel,
    fnRedirectTo: () -> Unit
) {
    val isOpen = remember { limitationConnectionViewModel.showPopUpDisconnected }

    if (isOpen.value) {
        // The flag is cleared before fnRedirectTo runs, so the dialog is already marked closed
        // when the redirect starts. If the redirect keeps this composable on screen, the dialog
        // will not reappear.
        AlertDialog(
            onDismissRequest = {
                limitationConnectionViewModel.showPopUpDisconnected.value = false
                fnRedirectTo()
            },
            content = {
                ConstraintLayout(
                    constraintSet = getEmailConstraintSet(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White, RoundedCornerShape(dim.dimen_10))
                        .padding(dim.dimen_10)

                ) {
                    // CLOSE ICON
                    Icon(
                        modifier = Modifier
                            .layoutId("close")
                            .clickable {
                                // This is the same two-step sequence as onDismissRequest. A change
                                // to one path should be made to the other, so that both ways of
                                // closing behave alike.
                                limitationConnectionViewModel.showPopUpDisconnected.value = false
                                fnRedirectTo()
                            },
                        painter = painterResource(R.drawable.ic_close_blue),
                        contentDescription = "closePopUp",
                    )

                    // TITLE
                    Text(
                        modifier = Modifier
                            .layoutId("title")
                            .fillMaxWidth(),
                        text = title,
                        fontSize = 24.sp,
                        textAlign = TextAlign.Center,
                        style = TextStyle(fontFamily = FontFamily.Serif, color = colorResource(id = R.color.black_text_buttons))
                    )

                    // TEXT
                    Text(
                        modifier = Modifier
                            .layoutId("text")
                            .padding(horizontal = dim.dimen_10)
                            .fillMaxWidth(),
                        text = explanations,
                        textAlign = TextAlign.Center,
                        style = tstyle.titleSmall
                    )

                    // IMAGE
                    Icon(
                        modifier = Modifier
                            .layoutId("image")
                            .wrapContentSize(),
                        painter = painterResource(imageRes),
                        contentDescription = "imageCheck"
                    )
                }
            }
        )
    }
}

/**
 * Shows an empty dialog while isOpen is true and calls onDismiss after 3000 ms. The caller must
 * set isOpen to false in onDismiss, because nothing here hides the dialog on its own.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShowPopUpNoScreenshotsAllowed(
    isOpen: Boolean,
    onDismiss: () -> Unit
) {
    if (isOpen) {
        // Keyed on Unit, the effect starts once when isOpen turns true. If isOpen turns false
        // earlier, the effect leaves composition and its coroutine is cancelled before onDismiss
        // runs. Each later switch back to true starts a fresh 3-second wait.
        LaunchedEffect(Unit) {
            delay(3000L) // Disparaît après 3 secondes
            onDismiss()
        }

        // The empty onDismissRequest ignores back presses and outside taps, so the delayed
        // onDismiss above is the only way this dialog closes.
        AlertDialog(
            onDismissRequest = { },
            content = { }
        )
    }
}
