/*
 * Builds the sign-in confirmation screen: a ConstraintLayout places a white top bar, a check icon,
 * an uppercase title, an info text and a button, matching each child to its constraints by a
 * layoutId string. The caller supplies the button label, the click action and a tracking callback
 * that runs once when the screen enters composition. The ids set on the children must equal the
 * references made in giveMeSuccessConstraintSet for those constraints to apply.
 */
package be.misafen.sudinfo.androidApp.ui.compose.screens.authentication

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.TopAppBar
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.theme.getAppTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.getDimensions

@Composable
fun SignInSuccess(
    buttonText: String,
    funcGoTo: () -> Unit,
    funcTrackView: () -> Unit
) {
    val constraintSet = giveMeSuccessConstraintSet()
    val modifier = Modifier.fillMaxWidth()
    ConstraintLayout(constraintSet = constraintSet, modifier = modifier) {
        TopAppBar(
            modifier = Modifier.layoutId("toolbar"),
            backgroundColor = Color.White
        ) { toolbarTitle() }
        ImageCompose()
        TitleCompose()
        InfoCompose()
        // ButtonCompose sets no id of its own, so the "button" id arrives through the modifier
        // passed here, whereas the other children set their ids inside their own composables.
        ButtonCompose(
            text = buttonText,
            color = colorResource(R.color.blue),
            onClick = funcGoTo,
            modifier = Modifier.layoutId("button")
        )
    }

    // Run as an effect keyed on Unit, so the view is tracked when this screen enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        funcTrackView()
    }
}

/**
 * Image, title and info form a vertical stack under the toolbar, each centered horizontally. The
 * button is pinned to the parent's bottom instead of to the text, so its place depends on the
 * layout's height.
 */
private fun giveMeSuccessConstraintSet() = ConstraintSet {
    val toolBar = createRefFor("toolbar")
    val image = createRefFor("image")
    val title = createRefFor("title")
    val info = createRefFor("info")
    val button = createRefFor("button")

    constrain(toolBar) {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
        end.linkTo(parent.end)

        // fillToConstraints stretches the bar between its start and end links, which spans the
        // full parent width.
        width = Dimension.fillToConstraints
    }

    constrain(image) {
        centerHorizontallyTo(parent)
        // dimen_120 is the gap between the toolbar's bottom and the icon's top.
        top.linkTo(toolBar.bottom, getDimensions().dimen_120)
    }
    constrain(title) {
        centerHorizontallyTo(parent)
        top.linkTo(image.bottom, getDimensions().dimen_44)
    }

    constrain(info) {
        centerHorizontallyTo(parent)
        top.linkTo(title.bottom, getDimensions().dimen_16)
    }

    constrain(button) {
        centerHorizontallyTo(parent)
        bottom.linkTo(parent.bottom, getDimensions().dimen_24)

    }
}

@Composable
fun ImageCompose() {
    Image(
        painter = painterResource(R.drawable.ic_circle_check),
        contentDescription = "icon check",
        modifier = Modifier.layoutId("image")
    )
}

@Composable
fun TitleCompose() {
    // The string is uppercased after lookup, so the case used in the resource does not matter.
    val title = stringResource(R.string.onboarding_signIn_success_connection_status).uppercase()
    // merge keeps the theme's title style and replaces only its color.
    val style =
        getAppTypo().successTitleStyle.merge(color = colorResource(R.color.blue))
    Text(text = title, modifier = Modifier.layoutId("title"), style = style)
}

@Composable
fun InfoCompose() {
    val info = stringResource(R.string.onboarding_signIn_success_info)
    val style =
        getAppTypo().successInfoStyle.merge(color = colorResource(R.color.grey_8d))


    Text(text = info, modifier = Modifier.layoutId("info"), style = style)
}

@Composable
fun ButtonCompose(
    text: String,
    color: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The corner radius reuses dimen_24, the same dimension the constraint set uses as the
    // button's bottom margin.
    val shape = RoundedCornerShape(getDimensions().dimen_24)
    val colors = ButtonDefaults.buttonColors(containerColor = color, contentColor = Color.White)

    Button(onClick = { onClick() }, modifier = modifier, shape = shape, colors = colors) {
        Text(
            text = text.uppercase(),
            style = getAppTypo().signUpButtonStyle
        )
    }
}
