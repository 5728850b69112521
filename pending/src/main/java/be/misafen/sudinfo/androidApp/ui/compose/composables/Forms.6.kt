package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.dp
import be.misafen.sudinfo.androidApp.ui.compose.theme.dimensions
import be.misafen.sudinfo.androidApp.ui.connection.signup.SignUpComposeViewModel

// Form rows for the terms of use checkbox and the newsletter checkbox, each followed by a content slot.
@Composable
fun TermsOfUseCompose(terms: State<Boolean>, update: (Boolean) -> Unit, content: @Composable () -> Unit) {
    // Same padding and alignment as NewsletterCompose, so both rows line up when stacked; keep
    // them in step.
    Row(
        modifier = Modifier
            .padding(
                start = dimensions.dimen_15,
                top = dimensions.dimen_20,
                end = dimensions.dimen_50,
                bottom = 0.dp
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Checkbox(
            checked = terms.value,
            onCheckedChange = { update(it) },
            modifier = Modifier
                .layoutId("component")
        )
        // Row measures the checkbox first, so fillMaxWidth gives the content only the width left
        // beside it, and long text wraps there.
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }
}

@Composable
fun NewsletterCompose(signUpComposeViewModel: SignUpComposeViewModel, content: @Composable () -> Unit) {
    // Collecting here recomposes the row on each emission of newsletterState; the checkbox shows
    // the last emitted value, not the tap itself.
    val newsletter = signUpComposeViewModel.newsletterState.collectAsState().value
    Row(
        modifier = Modifier
            .padding(
                start = dimensions.dimen_15,
                top = dimensions.dimen_20,
                end = dimensions.dimen_50,
                bottom = 0.dp
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Checkbox(
            checked = newsletter,
            onCheckedChange = signUpComposeViewModel::updateNewsletters
        )
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }
}
