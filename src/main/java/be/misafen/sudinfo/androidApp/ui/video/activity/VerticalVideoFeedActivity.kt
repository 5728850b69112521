/*
 * Hosts the video feed library's fragment and sends links to the site's own domain to the app's
 * article screen instead. Launch arguments read from the intent are passed to the fragment's load
 * call, and its callback closes the activity. A global URL handler in VideoFeedConfig turns
 * matching requests into view model intents. The activity then collects the view model's UI events
 * to start ArticlesActivity. Because the handler is shared global state, the activity keeps a
 * reference to it and restores a default on destroy only if its own handler is still installed.
 */
package be.misafen.sudinfo.androidApp.ui.video.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.logic.ArticleContext
import be.misafen.sudinfo.androidApp.ui.article.activity.ArticlesActivity
import be.misafen.sudinfo.androidApp.ui.video.viewmodel.VerticalVideoFeedEvent
import be.misafen.sudinfo.androidApp.ui.video.viewmodel.VerticalVideoFeedIntent
import be.misafen.sudinfo.androidApp.ui.video.viewmodel.VerticalVideoFeedViewModel
import com.digiteka.videofeed.VideoFeedConfig
import com.digiteka.videofeed.ui.VideoFeedFragment
import kotlinx.coroutines.launch

internal class VerticalVideoFeedActivity : AppCompatActivity() {

    private val viewModel : VerticalVideoFeedViewModel by viewModels()

    private var mdtk : String = ""
    private var videoId: String = ""
    private var adPath: String = ""
    /**
     * Reference to the handler this activity installed, kept so onDestroy can compare it by
     * identity.
     */
    private var urlOverride: Any? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extras must be read first, since the fragment's load call uses them.
        initArgs()
        tryShowVideoFeedFragment()
        setContentView(R.layout.video_feed_activity)
        onReadArticleClick()
    }

    override fun onDestroy() {
        // Only the handler set by this activity is dropped; a newer one is kept.
        if (VideoFeedConfig.shouldOverrideUrlLoading === urlOverride) {
            // The replacement handler returns false, so no URL is taken over.
            VideoFeedConfig.shouldOverrideUrlLoading = { false }
        }
        urlOverride = null
        super.onDestroy()
    }

    private fun initArgs() {
        intent?.extras?.let { bundle ->
            mdtk = bundle.getString(EXTRA_MDTK)?: ""
            videoId =  bundle.getString(EXTRA_VIDEO_ID)?: ""
            adPath =  bundle.getString(EXTRA_AD_PATH)?: ""
        }
    }


    fun tryShowVideoFeedFragment() {


        val fragment = supportFragmentManager.findFragmentById(R.id.container_id)

        val fragmentTransaction = supportFragmentManager.beginTransaction()
        val videoFeedFragment = VideoFeedFragment()

        // Replacing an existing fragment, such as one restored after recreation, keeps a single
        // feed fragment in the container.
        if (fragment != null) {
            fragmentTransaction.replace(R.id.container_id, videoFeedFragment)
        }
        else {
            fragmentTransaction.add(R.id.container_id, videoFeedFragment)
        }
        // commitNow runs the transaction synchronously, before load is called on the fragment.
        fragmentTransaction.commitNow()

        // The trailing callback finishes the activity when the feed invokes it.
        videoFeedFragment.load(mdtk, videoId, adPath, null) {
            finish()
        }
    }

    private fun onReadArticleClick() {
        // Links to the site's own domain open inside the app instead of the web view
        VideoFeedConfig.shouldOverrideUrlLoading = { request ->
            if (request.host != getString(R.string.conf_sudinfo_domain)) {
                // Returning false leaves the URL to the feed's own loading, while true marks it as
                // handled here.
                false
            }
            else {
                viewModel.onIntent(
                    VerticalVideoFeedIntent.OnArticleReadClicked(
                        request
                    )
                )
                // Events are collected only while the activity is at least STARTED, and a
                // collection is launched on each matching click.
                observeUIEvents()
                true
            }
        }
        urlOverride = VideoFeedConfig.shouldOverrideUrlLoading
    }

    private fun observeUIEvents() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiEvent.collect {
                    handleUIEvent(it)
                }
            }
        }
    }


    private fun handleUIEvent(event: VerticalVideoFeedEvent) {
        // NavigateToArticle is the only event handled here. It opens the article as a single
        // article flagged as coming from this feed.
        when (event) {
            is VerticalVideoFeedEvent.NavigateToArticle -> {
                startActivity(
                    ArticlesActivity.newIntent(
                        context = this@VerticalVideoFeedActivity,
                        case = ArticleContext.SINGLE_ARTICLE,
                        article = event.article,
                        isFromVVV = true
                    )
                )
            }
        }
    }

    companion object {
        fun newIntent(
            context: Context,
            mdtk: String,
            videoId: String?,
            adPath: String?
        ): Intent {
            return Intent(context, VerticalVideoFeedActivity::class.java).apply {
                putExtra(EXTRA_MDTK, mdtk)
                putExtra(EXTRA_VIDEO_ID, videoId)
                putExtra(EXTRA_AD_PATH, adPath)
            }
        }
        /**
         * These keys are shared by newIntent and initArgs, so changing one side alone breaks
         * argument passing.
         */
        const val EXTRA_MDTK = "EXTRA_MDTK"
        const val EXTRA_VIDEO_ID = "EXTRA_VIDEO_ID"
        const val EXTRA_AD_PATH = "EXTRA_AD_PATH"
    }
}
