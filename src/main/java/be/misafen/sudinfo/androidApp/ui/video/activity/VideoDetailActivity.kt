/*
 * Shows a swipeable pager of video detail pages, configured entirely by launch extras. newIntent
 * packs the position, widget, flags and ids into an Intent, and the lazy properties read them back
 * on first use. onCreate passes those values to WidgetVideoViewModel, then getVideos observes its
 * items and launches a refresh. Each emitted list rebuilds the pager adapter and jumps to the
 * requested page.
 */
package be.misafen.sudinfo.androidApp.ui.video.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import be.misafen.library.editorial.entity.Video
import be.misafen.library.editorial.entity.Widget
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.androidApp.ui.section.viewmodel.WidgetVideoViewModel
import be.misafen.sudinfo.androidApp.ui.video.adapter.VideoDetailFragmentAdapter
import be.misafen.sudinfo.databinding.VideoDetailActivityBinding
import kotlinx.coroutines.launch

class VideoDetailActivity : BaseActivity() {

    /**
     * Falls back to 0 when the extra is absent, so the pager opens on its first page.
     */
    private val position: Int by lazy {
        intent.getIntExtra(
            EXTRA_POSITION,
            0
        )
    }

    /**
     * Null when newIntent was given no widget, because that extra is then never written.
     */
    private val widget: Widget? by lazy {
        intent.getParcelableExtra(EXTRA_WIDGET)
    }

    private val comesFromExtUrl: Boolean by lazy {
        intent.getBooleanExtra(EXTRA_EXT_URL, false)
    }

    private val isVideoList: Boolean by lazy {
        // A null isVideoList in newIntent skips the extra, so it reads back here as false.
        intent.getBooleanExtra(EXTRA_VIDEO_LIST, false)
    }

    private val videoId: String? by lazy {
        intent.getStringExtra(EXTRA_VIDEO_ID)
    }

    private val mdtk: String? by lazy {
        intent.getStringExtra(EXTRA_MDTK)
    }

    private val zone: String? by lazy {
        intent.getStringExtra(EXTRA_ZONE)
    }

    private lateinit var model: WidgetVideoViewModel
    private lateinit var binding: VideoDetailActivityBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = VideoDetailActivityBinding.inflate(layoutInflater)
        // Must be created before getVideos runs, since getVideos reads model.items straight away.
        model = WidgetVideoViewModel(
            context = this,
            widget = widget,
            comesFromExtUrl = comesFromExtUrl,
            isVideoList = isVideoList,
            videoId = videoId,
            mdtk = mdtk,
            zone = zone
        )
        setContentView(binding.root)
        // The observer is attached before the refresh coroutine starts, so the first list the
        // refresh emits reaches handleResult.
        getVideos()

        binding.videoDetailNavBar.setOnBackClickListener {
            this.finish()
        }

        // The status bar takes the dark video background, so the light-status-bar appearance is
        // switched off below to keep its icons light.
        window.statusBarColor = resources.getColor(R.color.video_background_color)
        var windowInsetsController =
            WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = false
        val composeView: ComposeView = binding.videoDetailComposeView
        val limitationConnectionViewModel = this.limitationConnectionViewModel
        val toolbarComposeView = binding.videoDetailNavBar.findViewById<ComposeView>(R.id.composeView)
        handlePopUps(
            composeView,
            limitationConnectionViewModel,
            toolbarComposeView
        )
    }

    fun getVideos() {
        model.items.observe(this) { handleResult(it) }
        lifecycleScope.launch {
            model.refresh()
        }
    }

    internal fun handleResult(videos: List<Video>) {
        prepareAdapter(videos)
    }

    /**
     * A fresh adapter is built on every emission, so each refresh also sends the pager back to the
     * launch position; for example, with position 3 the pager returns to page 3 after any reload.
     */
    private fun prepareAdapter(videos: List<Video>) {
        val adapter = VideoDetailFragmentAdapter(
            this, videos, widget, comesFromExtUrl, isVideoList, videoId, mdtk, zone
        )
        binding.viewPager.apply {
            this.adapter = adapter
            requestDisallowInterceptTouchEvent(true)
            // Keeps one page on each side of the current page created.
            offscreenPageLimit = 1
            // false jumps without a smooth-scroll animation.
            setCurrentItem(position, false)
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                }
            })
        }
    }

    fun disableViewpagerSwipe() {
        // Blocks only user swipes; setCurrentItem calls still move the pager.
        binding.viewPager.isUserInputEnabled = false
    }

    fun enableViewpagerSwipe() {
        binding.viewPager.isUserInputEnabled = true
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a remote disconnect is noticed when the user returns; tracking
        // is a no-op here.
        handleDeviceDisconnectedRemotely(
            trackerFn = {},
            deviceDisconnectFn = { disconnectedDevices() },
            invalidLongTermFn = { invalidLongTerm() }
        )
    }

    /**
     * Intentionally empty, so no loading indicator is shown for this screen.
     */
    override fun setLoadingState(isLoading: Boolean) {
    }

    companion object {
        private const val EXTRA_POSITION = "EXTRA_POSITION"
        private const val EXTRA_WIDGET = "EXTRA_WIDGET"
        private const val EXTRA_VIDEO_LIST = "EXTRA_VIDEO_LIST"
        private const val EXTRA_EXT_URL = "EXTRA_EXT_URL"
        private const val EXTRA_VIDEO_ID = "EXTRA_VIDEO_IDL"
        private const val EXTRA_ZONE = "EXTRA_ZONE"
        private const val EXTRA_MDTK = "EXTRA_MDTK"

        /**
         * Null widget, videoId, mdtk, zone or isVideoList values are left out of the Intent, so
         * the reading side gets its defaults instead.
         */
        fun newIntent(
            context: Context,
            widget: Widget?,
            position: Int,
            comesFromExtUrl: Boolean = false,
            isVideoList: Boolean? = false,
            videoId: String?,
            mdtk: String?,
            zone: String?
        ) = Intent(context, VideoDetailActivity::class.java).apply {
            putExtra(EXTRA_POSITION, position)
            if (widget != null) {
                putExtra(EXTRA_WIDGET, widget)
            }
            putExtra(EXTRA_EXT_URL, comesFromExtUrl)
            if (videoId != null) {
                putExtra(EXTRA_VIDEO_ID, videoId)
            }
            if (mdtk != null) {
                putExtra(EXTRA_MDTK, mdtk)
            }
            if (zone != null) {
                putExtra(EXTRA_ZONE, zone)
            }
            if (isVideoList != null) {
                putExtra(EXTRA_VIDEO_LIST, isVideoList)
            }
        }
    }
}
