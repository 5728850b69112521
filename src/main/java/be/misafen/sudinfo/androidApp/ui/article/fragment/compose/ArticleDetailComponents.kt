package be.misafen.sudinfo.androidApp.ui.article.fragment.compose

import androidx.annotation.DrawableRes
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController

import be.misafen.library.editorial.entity.Article
import be.misafen.sudinfo.androidApp.ui.compose.theme.black1D
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.compose.theme.greyDA
import be.misafen.sudinfo.androidApp.ui.compose.theme.yellowSI

import com.google.accompanist.navigation.animation.AnimatedNavHost

/** The reading offers shown above a restricted article. */
enum class TabType(val label: String) {
    FREE("Gratuit"),
    FULL("Abonnement"),
    LOGIN("Connexion"),
}

/** One tab per reading offer; the selected one is underlined in the brand yellow. */
@Composable
fun TabSelector(
    selectedTab: TabType,
    onTabSelected: (TabType) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = dim.dimen_16, vertical = dim.dimen_8),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        TabType.entries.forEach { tab ->
            val selected = tab == selectedTab
            Column(
                modifier = Modifier
                    .weight(1f)
                    .clickable { onTabSelected(tab) },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = tab.label,
                    color = black1D,
                    fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.height(dim.dimen_5))
                HorizontalDivider(
                    thickness = dim.dimen_2,
                    color = if (selected) yellowSI else greyDA,
                )
            }
        }
    }
}

/** A button with an optional icon before its text. */
@Composable
fun CustomButton(
    btnText: String,
    onClickFun: () -> Unit,
    modifier: Modifier = Modifier,
    isIcon: Boolean = false,
    @DrawableRes iconResId: Int? = null,
    sizeIcon: Dp = dim.dimen_20,
) {
    Button(
        onClick = onClickFun,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(containerColor = yellowSI, contentColor = Color.Black),
    ) {
        if (isIcon && iconResId != null) {
            Icon(
                painter = painterResource(id = iconResId),
                contentDescription = null,
                modifier = Modifier.size(sizeIcon),
            )
            Spacer(modifier = Modifier.width(dim.dimen_8))
        }
        Text(text = btnText)
    }
}

/** The end of the article page: a separator and some space under the last content. */
@Composable
fun DetailFooter() {
    Column(modifier = Modifier.fillMaxWidth()) {
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = dim.dimen_16, vertical = dim.dimen_20),
            thickness = dim.thickness05,
            color = greyDA,
        )
        Spacer(modifier = Modifier.height(dim.dimen_40))
    }
}

/** Navigation between the stories of an article; [articlesList] are the stories it may show. */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun MainNavHost(
    navController: NavHostController,
    startDestination: String,
    articlesList: List<Article>,
    builder: NavGraphBuilder.() -> Unit,
) {
    AnimatedNavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = Modifier.fillMaxWidth(),
        builder = builder,
    )
}

/**
 * The place of the articles recommended with the article. The page gives it no place of its own
 * (it lies at the top, over the header and the title), so it draws nothing and reports a height
 * of 0 through [heightViewCallBack].
 */
@Composable
fun CustomRecommendationView(
    isDarkTheme: Boolean,
    logTag: String,
    urlsList: List<String>,
    heightViewCallBack: (Dp) -> Any?,
    onArticleClick: (String) -> Unit,
    onBannerMarketingClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier.onGloballyPositioned { heightViewCallBack(0.dp) })
}
