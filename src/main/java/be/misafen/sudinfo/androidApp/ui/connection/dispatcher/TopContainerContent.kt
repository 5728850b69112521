/*
 * Supplies the composable content for the dispatcher's top area: a logo, a title, a sign-in hint
 * and a sign-in button. When the fragment reports login partners, it also shows partner text with
 * clickable partner logos. Each element is tagged with a layoutId string, so a ConstraintSet that
 * refers to those ids decides where it is placed. Click handlers are built from the fragment and
 * remembered against it, so recompositions reuse them. The class stands in for a composable
 * lambda, so an instance can be passed directly as layout content.
 */
package be.misafen.sudinfo.androidApp.ui.connection.dispatcher

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import be.misafen.sudinfo.BuildConfig
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import be.misafen.sudinfo.androidApp.ui.compose.theme.dimensions

class TopContainerContent(
    private val contentTracker: MutableState<Unit>,
    private val fragment: ConnectionDispatcherFragment,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Runs at the start of every invocation of this content, so contentTracker is assigned
        // each time the block composes or recomposes.
        contentTracker.value = Unit
        // The layoutId strings here are the keys a ConstraintSet uses to place each child, so
        // renaming one also requires changing the sets that refer to it.
        Image(
            painter = painterResource(R.drawable.logo_onboarding),
            contentDescription = "Logo",
            modifier = Modifier
                .size(dimensions.dimen_140, dimensions.dimen_35)
                .layoutId("image"),
            contentScale = ContentScale.FillBounds,
        )

        Text(
            text = stringResource(R.string.onboarding_dispatcher_title),
            modifier = Modifier.layoutId("title"),
            style = appTypo.connectionTitle,
        )
        Text(
            text = stringResource(R.string.onboarding_dispatcher_signIn_hint),
            modifier = Modifier
                .padding(top = dimensions.dimen_20)
                .layoutId("sign_in_hint"),
            style = appTypo.signInHint,
        )
        // remember(fragment) keeps the same SignInClick instance across recompositions and creates
        // a new one only when a different fragment is supplied.
        Button(
            onClick = remember(fragment) { SignInClick(fragment) },
            modifier = Modifier.layoutId("sign_in_button"),
            shape = RoundedCornerShape(dimensions.dimen_25),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(R.color.tutorial_signIn_button_color),
                contentColor = Color.White,
            ),
            content = ComposableSingletonsConnectionDispatcherFragment.signInButtonContent,
        )

        // Checked during composition: when hasLoginPartners() is false, neither the partner text
        // nor the partner logos are emitted, so their layout ids have no child.
        if (fragment.hasLoginPartners()) {
            Text(
                text = stringResource(R.string.charlotte_avantage),
                modifier = Modifier.layoutId("charlotte_text"),
                style = appTypo.charlotteText,
            )
            Image(
                painter = painterResource(R.drawable.ic_logo_voo),
                contentDescription = "Icon voo",
                modifier = Modifier
                    .layoutId("charlotte_image")
                    .clickable(onClick = remember(fragment) { VooClick(fragment) }),
                contentScale = ContentScale.FillBounds,
            )
            // The orange logo needs both the partner condition and the BuildConfig.ENABLE_POMME
            // flag to be true before it is shown.
            if (BuildConfig.ENABLE_POMME) {
                Image(
                    painter = painterResource(R.drawable.ic_logo_orange),
                    contentDescription = "Icon orange",
                    modifier = Modifier
                        .layoutId("pomme_image")
                        .clickable(onClick = remember(fragment) { PommeClick(fragment) }),
                    contentScale = ContentScale.FillBounds,
                )
            }
        }
    }
}
