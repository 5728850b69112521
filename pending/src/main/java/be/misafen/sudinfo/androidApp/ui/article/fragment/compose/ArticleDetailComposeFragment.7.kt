package be.misafen.sudinfo.androidApp.ui.article.fragment.compose

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayout
import be.misafen.library.editorial.entity.Article
import be.misafen.sudinfo.androidApp.logic.purchases.IInAppPurchase
import be.misafen.sudinfo.androidApp.ui.BaseFragment
import be.misafen.sudinfo.androidApp.ui.article.viewmodel.ArticleDetailViewModel
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.components.ArticleAuthor
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.components.ArticleEditionImage
import be.misafen.sudinfo.androidApp.ui.compose.composables.articles.components.ArticlePictures
import be.misafen.sudinfo.androidApp.ui.compose.theme.dim
import be.misafen.sudinfo.androidApp.ui.compose.theme.greyF1
import be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy.robotoFonts
import be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy.textDimen

class ArticleDetailComposeFragment : BaseFragment(), IInAppPurchase {

    lateinit var mainArticle: Article
    private lateinit var viewModel: ArticleDetailViewModel

    @Composable
    fun EmbedArticle(article: Article) {
        // Starts true so the body stays hidden until the access check finishes, rather than
        // showing it first and then locking it.
        val showLocker = remember { mutableStateOf(true) }

        // The key is a constant, so the check runs once when this enters composition and not on
        // each recomposition.
        LaunchedEffect(key1 = true) {
            val hasAccess = viewModel.getUserAccess(article)
            // The locker stays only when the user has no access and the article is not free.
            // Access or a free article each unlocks it.
            showLocker.value = if (hasAccess) false else !article.freeAccess
        }

        val modifierColumn = Modifier
            .padding(horizontal = dim.dimen_15)
            .fillMaxWidth()
            .background(color = greyF1)

        Column(
            modifier = modifierColumn,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ArticleEditionImage(article, Modifier.height(dim.dimen_20))
            Text(
                text = article.title,
                modifier = Modifier
                    .padding(start = dim.dimen_25, top = dim.dimen_25, end = dim.dimen_25),
                fontSize = textDimen.fs_18,
                fontWeight = FontWeight.Bold,
                fontFamily = robotoFonts
            )

            // The same padding is shared by the author block and the picture row so they line up.
            val padding = Modifier
                .padding(start = dim.dimen_25, top = dim.dimen_20, end = dim.dimen_25)

            ArticleAuthor(
                modifier = padding,
                article = article,
                isSecondaryArticle = isSecondaryArticle
            )

            ArticlePictures(
                imageRowPadding = padding,
                carouselPadding = Modifier.padding(top = dim.dimen_10),
                article = article,
                activity = requireActivity() as AppCompatActivity,
                webViewClient = accompanistWebViewClient,
                contString = didomiManager.contString,
                idSegements = didomiManager.ultimediaSegments
            )

            // While locked, an empty block of fadingHeight takes the place of the body.
            if (showLocker.value) {
                ConstraintLayout(
                    modifier = Modifier
                        .height(dim.fadingHeight)
                        .fillMaxWidth()
                ) {
                }
            } else {
                WebViewBodyComposable(
                    article = article,
                    isEmbedded = true,
                    isSecondary = false,
                )
            }
        }
    }
}
