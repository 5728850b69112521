/*
 * Shows a two-column grid of videos for a widget, opened through newIntent, whose extras are read
 * lazily from the launching intent. onCreate builds WidgetVideoViewModel from those extras and
 * prepares the list. Only then does it start observing. The view model's items feed handleResult,
 * which replaces the adapter's whole list. refresh is launched from onCreate and again from every
 * onResume. Tapping a video opens VideoDetailActivity with the same extras plus the tapped index.
 */
package be.misafen.sudinfo.androidApp.ui.video.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import be.misafen.library.editorial.entity.Video
import be.misafen.library.editorial.entity.Widget
import be.misafen.sudinfo.androidApp.extensions.setWhiteNavigationBar
import be.misafen.sudinfo.androidApp.extensions.setWhiteStatusBar
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.androidApp.ui.section.viewmodel.WidgetVideoViewModel
import be.misafen.sudinfo.androidApp.ui.video.adapter.VideosAdapter
import be.misafen.sudinfo.databinding.VideosActivityBinding
import kotlinx.coroutines.launch

class VideosActivity : BaseActivity() {

    private val position: Int by lazy { intent.getIntExtra(EXTRA_POSITION, 0) }
    /**
     * Null when the caller passed no widget, which sends the colour and title code below to their
     * fallbacks.
     */
    private val widget: Widget? by lazy { intent.getParcelableExtra(EXTRA_WIDGET) }
    private val comesFromExtUrl: Boolean by lazy {
        intent.getBooleanExtra(EXTRA_EXT_URL, false)
    }
    private val isVideoList: Boolean by lazy {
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

    var videoList: List<Video> = listOf()

    private lateinit var model: WidgetVideoViewModel

    private lateinit var binding: VideosActivityBinding

    lateinit var adapter: VideosAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VideosActivityBinding.inflate(layoutInflater)
        model = WidgetVideoViewModel(this, widget, comesFromExtUrl, isVideoList, videoId, mdtk, zone)
        setContentView(binding.root)
        // Must come before getVideos, because handleResult writes to the lateinit adapter created
        // here and would throw if it ran first.
        prepareRecyclerView()
        getVideos()
        setWhiteStatusBar(binding.container)
        setWhiteNavigationBar(window, binding.container)
        setToolbar()
        handlePopUps(binding.videosComposeView, limitationConnectionViewModel)
    }

    private fun getVideos() {
        // Observing with this activity as owner ties delivery to its lifecycle; each emitted list
        // goes to handleResult.
        model.items.observe(this) {
            handleResult(it)
        }
        lifecycleScope.launch { model.refresh() }
    }

    private fun handleResult(videos: List<Video>) {
        // The list is kept on the activity as well as handed to the adapter, so both always point
        // at the latest emission.
        videoList = videos
        runOnUiThread {
            adapter.items = videoList
            // A full rebind is used because the list is swapped wholesale rather than diffed.
            adapter.notifyDataSetChanged()
        }
    }

    private fun prepareRecyclerView() {
        val layoutManager = GridLayoutManager(this@VideosActivity, 2)
        // Every third item takes the full row width
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when {
                    // For example, positions 0, 3 and 6 each fill a whole row, while 1 and 2, then
                    // 4 and 5, share a row.
                    position % 3 == 0 -> 2
                    else -> 1
                }
            }
        }

        // Falls back to a fixed colour when there is no widget or no colour option; parseColor
        // throws on a malformed string.
        val color = Color.parseColor(widget?.options?.color ?: "#1F023D")

        adapter = VideosAdapter(this, color)

        // The callback's first argument is ignored; the index i becomes the detail screen's
        // position.
        adapter.videoClickCallback = { _, i ->
            startActivity(
                VideoDetailActivity.newIntent(
                    this,
                    widget,
                    i,
                    comesFromExtUrl,
                    isVideoList,
                    videoId,
                    mdtk,
                    zone,
                )
            )
        }
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        // Unlike the adapter, the background is only recoloured when the widget supplies a colour.
        widget?.options?.color?.let { binding.recyclerView.setBackgroundColor(Color.parseColor(it)) }
    }

    override fun setLoadingState(isLoading: Boolean) {
    }

    private fun setToolbar() {
        widget?.options?.color?.let {
            binding.toolbar.setBackgroundColor(Color.parseColor(it))
        }
        // The title is empty when there is no widget or it has no name.
        binding.toolbarTitle.text = widget?.name ?: ""
        binding.imageButtonBack.setOnClickListener {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            model.refresh()
        }

        // The tracker callback is a no-op; only remote disconnection and an invalid long-term
        // state trigger handling here.
        handleDeviceDisconnectedRemotely(
            trackerFn = { },
            deviceDisconnectFn = {
                disconnectedDevices()
            },
            invalidLongTermFn = {
                invalidLongTerm()
            }
        )
    }

    companion object {
        private const val EXTRA_POSITION = "EXTRA_POSITION"
        private const val EXTRA_WIDGET = "EXTRA_WIDGET"
        private const val EXTRA_VIDEO_ID = "EXTRA_VIDEO_IDL"
        private const val EXTRA_MDTK = "EXTRA_MDTK"
        private const val EXTRA_ZONE = "EXTRA_ZONE"
        private const val EXTRA_EXT_URL = "EXTRA_EXT_URL"
        private const val EXTRA_VIDEO_LIST = "EXTRA_VIDEO_LIST"

        /**
         * Null widget, id, mdtk, zone and isVideoList are simply not written, so the activity
         * reads them back as null or false; position defaults to 0 if absent.
         */
        fun newIntent(
            context: Context,
            widget: Widget?,
            position: Int,
            comesFromExtUrl: Boolean = false,
            isVideoList: Boolean? = false,
            videoId: String?,
            mdtk: String?,
            zone: String?,
        ): Intent =
            Intent(context, VideosActivity::class.java).apply {
                putExtra(EXTRA_POSITION, position)
                widget?.let { putExtra(EXTRA_WIDGET, it) }
                putExtra(EXTRA_EXT_URL, comesFromExtUrl)
                videoId?.let { putExtra(EXTRA_VIDEO_ID, it) }
                mdtk?.let { putExtra(EXTRA_MDTK, it) }
                zone?.let { putExtra(EXTRA_ZONE, it) }
                isVideoList?.let { putExtra(EXTRA_VIDEO_LIST, it) }

            }
    }
}
