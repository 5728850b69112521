/*
 * Shows the user's saved favorite articles in a Compose screen and opens the article reader when
 * one is tapped. onCreateView builds a FavoritesViewModel and hands it to FavoritesScreen,
 * onResume reloads the list from storage each time the fragment comes back to the foreground, and
 * onViewCreated records one view event in both analytics trackers.
 */
package be.misafen.sudinfo.androidApp.ui.settings.customize

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import be.misafen.library.core.dev.DevFlagsManager
import be.misafen.library.editorial.analytics.FirebaseEvent
import be.misafen.library.editorial.analytics.PianoEvent
import be.misafen.library.editorial.dev.DevFlag
import be.misafen.library.user.entity.UserConfig
import be.misafen.sudinfo.androidApp.logic.ArticleContext
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.ui.BaseFragment
import be.misafen.sudinfo.androidApp.ui.article.activity.ArticlesActivity
import be.misafen.sudinfo.androidApp.ui.compose.screens.settings.FavoritesScreen
import be.misafen.sudinfo.androidApp.ui.compose.theme.SudInfoTheme
import be.misafen.sudinfo.androidApp.ui.section.viewmodel.ItemViewModel
import org.kodein.di.instance

class FavoritesFragment : BaseFragment() {

    private lateinit var viewModel: FavoritesViewModel

    private val analyticsTracker by instance<Tracker>()
    private val userConfig by instance<UserConfig>()
    private val devFlagsManager by instance<DevFlagsManager>()
    private val itemViewModel by viewModels<ItemViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view model is built directly with the context and held in a lateinit field, so
        // onResume depends on onCreateView having run first.
        viewModel = FavoritesViewModel(requireContext())
        val composeViewRoot = ComposeView(requireContext())
        composeViewRoot.setContent {
            SudInfoTheme {
                FavoritesScreen(
                    viewModel = viewModel,
                    onArticleClick = ::onArticleClick,
                    cookie = if (devFlagsManager.isEnabled(DevFlag.STAGE_EDITORIAL)) {
                        // The stage cookie is passed only while the STAGE_EDITORIAL dev flag is
                        // on; otherwise FavoritesScreen receives null.
                        userConfig.cookieStage
                    } else {
                        null
                    }
                )
            }
        }

        return composeViewRoot
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackView()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up favorites added or removed while another screen, such
        // as ArticlesActivity, was in front.
        viewModel.setArticles()
    }

    private fun trackView() {
        analyticsTracker.track(PianoEvent.FAVORITES)
        analyticsTracker.track(FirebaseEvent.FAVORITES)
    }

    /**
     * Forwards the tapped list position with ArticleContext.FAVORITES; the other arguments are
     * fixed at null, null and 0.
     */
    private fun onArticleClick(position: Int) {
        startActivity(
            ArticlesActivity.newIntent(
                requireContext(),
                ArticleContext.FAVORITES,
                null,
                null,
                0,
                position
            )
        )
    }

    companion object {
        fun newInstance(): FavoritesFragment {
            return FavoritesFragment()
        }
    }
}
