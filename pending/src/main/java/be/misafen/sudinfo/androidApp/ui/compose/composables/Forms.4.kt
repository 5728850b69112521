package be.misafen.sudinfo.androidApp.ui.compose.composables

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.compose.ui.layout.layoutId
import androidx.core.view.doOnLayout
import be.misafen.library.user.entity.Gender
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.theme.dimensions
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo

/*
 * Composables collection
 */

// Selection state of each radio button, keyed by its label
private val radioButtons = HashMap<String, MutableState<Boolean>>()

// Toast positioned below the given view
fun makeToast(context: Context, text: String, view: View) {
    val mToastFromViewNoTarget = Toast.makeText(context, text, Toast.LENGTH_LONG)
    // doOnLayout runs the block at once if the view is already laid out, otherwise after its next
    // layout.
    view.doOnLayout {
        // Offset is the view's bottom edge minus 20 px, e.g. y = 100 and height = 50 give 130 from
        // the top.
        mToastFromViewNoTarget.setGravity(Gravity.TOP, 0, (it.y + it.height - 20).toInt())
    }
    mToastFromViewNoTarget.show()
}

@Composable
fun RadioButtonsCompose(
    context: Context,
    list: List<String>,
    update: (gender: Gender) -> Unit,
    modifier: Modifier = Modifier
) {

    ConstraintLayout(giveMeCharlotteCivilityConstraintSet(), modifier) {
        // Placed by the constraint set through layoutId "title"; "collection" below is matched the
        // same way.
        Text(
            text = stringResource(id = R.string.onboarding_signUp_form_civility_hint),
            Modifier
                .padding(start = dimensions.dimen_15)
                .fillMaxWidth()
                .layoutId("title"),
            style = appTypo.signUpCivilityStyle.merge(
                color = colorResource(id = R.color.connection_form_radio_item)
            )
        )
        Row(
            Modifier
                .fillMaxWidth()
                .layoutId("collection"),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            list.forEach() {
                // Remembered per position in the loop, so each label keeps its own selection
                // across recompositions.
                val keySelected = remember {
                    mutableStateOf(false)
                }

                // Map is shared across every call, so a repeated label replaces the earlier entry
                // and only the latest state per label is kept.
                radioButtons.put(it, keySelected)

                ConstraintLayout(constraintSet = giveMeCharlotteRadioButtonConstraintSet()) {
                    Box(
                        Modifier
                            .fillMaxWidth()
                    ) {
                    }
                }
            }
        }
    }
}
