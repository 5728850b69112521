package com.misafen.android.sdk.sdkauthentication.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.misafen.android.sdk.sdkauthentication.data.SharedAuthProperties
import com.misafen.android.sdk.sdkauthentication.domain.models.enums.MisafenAlternativeConnectionEnum
import com.misafen.android.sdk.sdkauthentication.presentation.components.FrameContainer
import com.misafen.android.sdk.sdkauthentication.presentation.components.MisafenConnect
import com.misafen.android.sdk.sdkauthentication.presentation.components.SocialMediaLogos
import com.misafen.android.sdk.sdkauthentication.presentation.components.TextInput
import com.misafen.android.sdk.sdkauthentication.presentation.components.Toolbar
import com.misafen.android.sdk.sdkauthentication.presentation.themes.grey_80
import com.misafen.android.sdk.sdkauthentication.presentation.themes.grey_F7
import com.misafen.android.sdk.sdkauthentication.presentation.themes.Grey_66
import com.misafen.android.sdk.sdkauthentication.data.extensions.changeCase
import com.misafen.android.sdk.sdkauthentification.R

/**
 * The first screen of the SDK's own sign-in: the app's logo and illustration, the e-mail field
 * (the "continue" button opens [SignInActivity] once the address is valid), then the other ways
 * to connect (social networks, the app's alternative connection, Misafen Connect).
 */
class IdentificationActivity : BaseActivity() {

    /** The e-mail typed so far. */
    private var email: String = ""

    companion object {
        fun newIntent(context: Context): Intent =
            Intent(context, IdentificationActivity::class.java).apply {
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val properties = SharedAuthProperties.authProperties
            val rememberWideButton = remember { mutableStateOf(false) }
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Toolbar(
                    toolbarText = stringResource(R.string.sdk_auth_login).changeCase(properties.appFontCases),
                    iconClickEvent = {},
                    showIcon = false,
                )
                properties.appLogo()
                properties.appIllustration()
                FrameContainer(
                    title = stringResource(R.string.sdk_auth_title_email),
                    mainContent = { MainContent(rememberWideButton) },
                    nextButtonText = stringResource(R.string.sdk_auth_continue),
                    extraContent = { ExtraContent() },
                    funcBtnWideButton = { startActivity(SignInActivity.newIntent(this@IdentificationActivity)) },
                    btnWideButtonEnabled = rememberWideButton,
                )
            }
        }
    }

    /** The e-mail field; a valid address enables the wide button. */
    @Composable
    fun MainContent(rememberWideButton: MutableState<Boolean>) {
        TextInput(
            hintValue = stringResource(R.string.sdk_auth_email),
            labelValue = stringResource(R.string.sdk_auth_email),
            fnGetValue = { value ->
                email = value.trim()
                rememberWideButton.value = Patterns.EMAIL_ADDRESS.matcher(email).matches()
            },
            modifier = Modifier.fillMaxWidth(),
            options = KeyboardOptions(keyboardType = KeyboardType.Email),
        )
    }

    /** The other ways to connect, under the wide button. */
    @Composable
    fun ExtraContent() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.sdk_auth_other_login),
                color = Grey_66,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
            )
            SocialMediaLogos(modifier = Modifier.padding(top = 16.dp))
            SharedAuthProperties.authProperties.appAlternativeConnection?.let { alternative ->
                Text(
                    text = stringResource(
                        when (alternative) {
                            MisafenAlternativeConnectionEnum.VOO -> R.string.sdk_auth_voo
                            MisafenAlternativeConnectionEnum.PROXIMUS -> R.string.sdk_auth_proximus
                        }
                    ),
                    color = grey_80,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(grey_F7)
                        .padding(vertical = 12.dp),
                )
            }
            MisafenConnect()
        }
    }
}
