/*
 * Holds the composable content of the external-URL button, which shows the localized title
 * upper-cased with Locale.ROOT so the casing does not depend on the device locale's rules.
 */
package be.misafen.sudinfo.androidApp.ui.article.fragment.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.theme.appTypo
import java.util.Locale

/**
 * Kept in an object so every composition reuses the same lambda instance.
 */
internal object ComposableSingletonsArticleDetailComposeFragmentKt {
  // Label of the external-URL button
  internal val lambda945579336: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(R.string.articleDetail_extUrl_title).uppercase(Locale.ROOT),
      style = appTypo.readArticle
    )
  }
}
