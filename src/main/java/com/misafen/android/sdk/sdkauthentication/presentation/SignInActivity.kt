package com.misafen.android.sdk.sdkauthentication.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.misafen.android.sdk.sdkauthentication.data.SharedAuthProperties
import com.misafen.android.sdk.sdkauthentication.data.extensions.changeCase
import com.misafen.android.sdk.sdkauthentication.data.logger.AuthLogger
import com.misafen.android.sdk.sdkauthentication.presentation.components.FrameContainer
import com.misafen.android.sdk.sdkauthentication.presentation.components.TextInput
import com.misafen.android.sdk.sdkauthentication.presentation.components.Toolbar
import com.misafen.android.sdk.sdkauthentication.presentation.themes.Grey_66
import com.misafen.android.sdk.sdkauthentification.R

/**
 * The password step of the SDK's own sign-in, opened from [IdentificationActivity]: the password
 * field (the sign-in button is enabled once something is typed) and the forgotten-password
 * hint; the back arrow returns to the e-mail step. The SDK has no password call of its own, so
 * the button only records the attempt.
 */
class SignInActivity : BaseActivity() {

    companion object {
        fun newIntent(context: Context): Intent =
            Intent(context, SignInActivity::class.java).apply {
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val properties = SharedAuthProperties.authProperties
            val passwordTyped = remember { mutableStateOf(false) }
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White),
            ) {
                Toolbar(
                    toolbarText = stringResource(R.string.sdk_auth_login).changeCase(properties.appFontCases),
                    iconClickEvent = { finish() },
                )
                FrameContainer(
                    title = stringResource(R.string.sdk_auth_sign_in_title),
                    mainContent = {
                        TextInput(
                            hintValue = stringResource(R.string.sdk_auth_pwd),
                            labelValue = stringResource(R.string.sdk_auth_pwd),
                            fnGetValue = { value -> passwordTyped.value = value.isNotEmpty() },
                            modifier = Modifier.fillMaxWidth(),
                            options = KeyboardOptions(keyboardType = KeyboardType.Password),
                        )
                    },
                    nextButtonText = stringResource(R.string.sdk_auth_sign_in_btn),
                    extraContent = {
                        Text(
                            text = stringResource(R.string.sdk_auth_forgotten_pwd),
                            color = Grey_66,
                            modifier = Modifier.padding(top = 16.dp),
                        )
                    },
                    funcBtnWideButton = { AuthLogger.log(" ----> SignInActivity: sign-in requested") },
                    btnWideButtonEnabled = passwordTyped,
                )
            }
        }
    }
}
