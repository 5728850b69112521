/*
 * Shows one video out of a widget's video list, with a grid of the other videos under it.
 * Arguments written by newInstance are read lazily. In onCreateView the binding and the
 * WidgetVideoViewModel are built from those arguments. onViewCreated then sets up the grid,
 * observes the model's items and starts a refresh. When a list arrives, the entry at the given
 * position becomes currentVideo: the src of its iframe is loaded into a WebView, and its title,
 * date and description fill the text views. Tapping a grid item opens VideoDetailActivity with
 * that video's index.
 */
package be.misafen.sudinfo.androidApp.ui.video.fragment

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import be.misafen.library.editorial.analytics.AirshipEvent
import be.misafen.library.editorial.entity.Video
import be.misafen.library.editorial.entity.Widget
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.domain.interfaces.IPushManager
import be.misafen.sudinfo.androidApp.helper.WebViewHelper
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.logic.didomi.DidomiManager
import be.misafen.sudinfo.androidApp.ui.BaseFragment
import be.misafen.sudinfo.androidApp.ui.section.viewmodel.WidgetVideoViewModel
import be.misafen.sudinfo.androidApp.ui.video.activity.VideoDetailActivity
import be.misafen.sudinfo.androidApp.ui.video.adapter.VideosDetailAdapter
import be.misafen.sudinfo.androidApp.ui.video.helper.VideoHelper
import be.misafen.sudinfo.databinding.VideoDetailFragmentBinding
import java.util.regex.Pattern
import kotlinx.coroutines.launch
import org.kodein.di.instance

class VideoDetailFragment : BaseFragment() {
    /**
     * A missing key gives the default 0. The value is null only when the fragment has no arguments
     * bundle at all.
     */
    private val position: Int? by lazy { arguments?.getInt(EXTRA_POSITION, 0) }
    /**
     * requireArguments throws if no bundle was set. The widget itself is null when newInstance
     * received null.
     */
    private val widget: Widget? by lazy { requireArguments().getParcelable(EXTRA_WIDGET) }
    private val comesFromExtUrl: Boolean by lazy { requireArguments().getBoolean(EXTRA_EXT_URL, false) }
    private val isVideoList: Boolean by lazy { requireArguments().getBoolean(EXTRA_VIDEO_LIST, false) }

    private val videoId: String? by lazy { arguments?.getString(EXTRA_VIDEO_ID) }
    private val mdtk: String? by lazy { arguments?.getString(EXTRA_MDTK) }
    private val zone: String? by lazy { arguments?.getString(EXTRA_ZONE) }


    /**
     * Holds at most the first 20 videos, including the current one, so an index found here matches
     * the model's list order.
     */
    var videoList: List<Video> = emptyList()
    /**
     * Copy of videoList with the current video removed; this is what the grid displays.
     */
    var adapterList: MutableList<Video> = ArrayList()
    
    lateinit var currentVideo: Video
    private lateinit var binding: VideoDetailFragmentBinding
    lateinit var adapter: VideosDetailAdapter
    private lateinit var model: WidgetVideoViewModel
    /**
     * Keeps the last iframe src that was found; it stays empty until displayVideo matches one.
     */
    var videoUrl: String = ""

    private val analyticsTracker: Tracker by instance()
    private val pushManager: IPushManager by instance()
    private val didomiManager: DidomiManager by instance()

    override fun onResume() {
        super.onResume()
        // Passes the fragment's resume to the WebView so the player restarts with the screen.
        binding.webviewVideo.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.webviewVideo.onPause()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = VideoDetailFragmentBinding.inflate(inflater, container, false)
        // Built here because it needs both the context and the argument values.
        model = WidgetVideoViewModel(requireContext(), widget,comesFromExtUrl, isVideoList,videoId,mdtk, zone)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // prepareRecyclerView must run before getVideos, because handleResult writes into adapter.
        prepareRecyclerView()
        getVideos()
        displaySecondaryTitle()
    }

    private fun getVideos() {
        // Tied to viewLifecycleOwner so results stop arriving once the view is destroyed.
        model.items.observe(viewLifecycleOwner, ::handleResult)
        viewLifecycleOwner.lifecycleScope.launch { model.refresh() }
    }

    private fun handleResult(videos: List<Video>) {
        // Without arguments, or when position lies beyond the list (next line), nothing is
        // displayed.
        val position = position ?: return

        currentVideo = videos.getOrNull(position) ?: return

        displayCurrentVideo()

        var nextElement = position + 1
        // The grid is filled only when at least one video follows the current one. Example with 5
        // videos: position 4 gives nextElement 5, which is not below the size, so the secondary
        // title is hidden. Position 2 fills the grid.
        if (videos.size > nextElement) {
            videoList = videos.take(20)

            // Posted to the main looper, so the adapter update runs after the current callback has
            // returned.
            Handler(requireContext().mainLooper).post {
            adapterList = videoList.toMutableList()
            // position can exceed the trimmed list. Example: position 25 of 30 videos leaves 20
            // items, and nothing is removed.
            if (adapterList.size > position) {
                adapterList.removeAt(position)
            }

            adapter.items = adapterList
            adapter.notifyDataSetChanged()
            }
        }
        else {
            binding.textViewSecondaryTitleFixed.visibility = View.GONE
        }
    }

    private fun prepareRecyclerView() {
        val context = requireContext()
        val color = ContextCompat.getColor(requireContext(), R.color.video_background_color)
        adapter = VideosDetailAdapter(context, color)
        // The index is looked up in videoList, not adapterList, so it follows the model's ordering
        // that the activity uses to page through videos.
        adapter.videoClickCallback = { video, _ ->
            val index = videoList.indexOf(video)
            val intent = VideoDetailActivity.newIntent(requireContext(), widget,index,comesFromExtUrl, isVideoList,videoId,mdtk, zone)
            requireContext().startActivity(intent)
        }

        // Two-column grid.
        val manager = GridLayoutManager(requireContext(), 2)
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = adapter

        // The background is applied only when the widget defines a color; the color used is the
        // app resource, not the widget's value.
        if (widget?.options?.color != null) {
            binding.recyclerView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.video_background_color))
        }
    }

    private fun displaySecondaryTitle() {
        binding.textViewSecondaryTitle.text = widget?.name ?: ""
    }

    private fun displayCurrentVideo() {
        displayTitle()
        displayVideo()
        displayLength()
        displayDescription()
        displayDate()
    }

    private fun displayVideo() {
        setUpWebview()

        // Extract the src attribute of the video iframe
        val pattern = Pattern.compile("(?:src=\\\")([^\"]*)(?:\\\")")
        // Only the first src attribute is taken; group 1 is the text between its quotes. With no
        // match, the WebView stays unloaded and videoUrl keeps its previous value.
        val matcher = pattern.matcher(currentVideo.iframe)
        if (matcher.find()) {

            val url = matcher.group(1)

            if (url != null) {
                videoUrl = url
                
                val settings = binding.webviewVideo.settings
                settings.javaScriptEnabled = true
                settings.mediaPlaybackRequiresUserGesture = false
                // DOM storage is enabled only on this path, just before the URL loads.
                settings.domStorageEnabled = true

                binding.webviewVideo.loadUrl(url)
            }
        }
    }

    private fun displayTitle(){
        VideoHelper.displayVideoTitle(binding.textViewTitle, currentVideo)
    }

    private fun displayLength() {
    }

    private fun displayDescription(){
        // A null label counts as empty, so no description is shown.
        var label = currentVideo.label ?: ""
        // A case-insensitive substring check against three labels. For any other label the
        // description view keeps its layout text.
        if ((label.lowercase().contains("sudinfo"))
            || (label.lowercase().contains("karrré"))
            || (label.lowercase().contains("ciné-télé-revue"))
        ) {
            binding.textViewDescription.text = currentVideo.description
        }
    }

    private fun displayDate() {
        VideoHelper.displayVideoDate(binding.textViewDate, currentVideo)
    }

    private fun setUpWebview() {
        // A finger down on the player stops the hosting pager from swiping, so gestures reach the
        // video; up or cancel re-enables swiping.
        binding.webviewVideo.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    // Do Nothing
                }
                MotionEvent.ACTION_DOWN -> {
                    // The swipe toggling happens only when the host is VideoDetailActivity; other
                    // hosts ignore the touch.
                    if (activity is VideoDetailActivity) {
                        (activity as VideoDetailActivity).disableViewpagerSwipe()
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    if (activity is VideoDetailActivity) {
                        (activity as VideoDetailActivity).enableViewpagerSwipe()
                    }
                }
                MotionEvent.ACTION_UP -> {
                    if (activity is VideoDetailActivity) {
                        (activity as VideoDetailActivity).enableViewpagerSwipe()
                    }
                }
            }
            // Returning false lets the WebView still handle the event itself.
            false
        }

        val settings = binding.webviewVideo.settings
        settings.javaScriptEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.mediaPlaybackRequiresUserGesture = false

        // Casting the host to AppCompatActivity throws if the fragment sits in any other activity.
        binding.webviewVideo.webChromeClient = WebViewHelper.getWebChromeClient(requireContext(), requireActivity() as AppCompatActivity)
    }

    private fun trackAirshipAttributes() {
        analyticsTracker.track(AirshipEvent.VIDEO)
    }

    companion object {
        private const val EXTRA_POSITION = "EXTRA_POSITION"
        private const val EXTRA_WIDGET = "EXTRA_WIDGET"
        private const val EXTRA_EXT_URL = "EXTRA_EXT_URL"
        private const val EXTRA_VIDEO_LIST = "EXTRA_VIDEO_LIST"
        private const val EXTRA_VIDEO_ID = "EXTRA_VIDEO_IDL"
        private const val EXTRA_MDTK = "EXTRA_MDTK"
        private const val EXTRA_ZONE = "EXTRA_ZONE"

        /**
         * Nullable values are stored only when non-null, so on reading they fall back to null, or
         * to false for isVideoList.
         */
        fun newInstance(widget: Widget?, position: Int, comesFromExtUrl: Boolean = false, isVideoList: Boolean? = false, videoId:String?, mdtk: String?, zone: String?): VideoDetailFragment {
            val videoDetailFragment = VideoDetailFragment()

            val bundle = Bundle()
            if (widget != null) bundle.putParcelable(EXTRA_WIDGET, widget)
            bundle.putInt(EXTRA_POSITION, position)
            bundle.putBoolean(EXTRA_EXT_URL, comesFromExtUrl)
            if (videoId != null) bundle.putString(EXTRA_VIDEO_ID, videoId)
            if (mdtk != null) bundle.putString(EXTRA_MDTK, mdtk)
            if (zone != null) bundle.putString(EXTRA_ZONE, zone)
            if (isVideoList != null) bundle.putBoolean(EXTRA_VIDEO_LIST, isVideoList)
            videoDetailFragment.arguments = bundle

            return videoDetailFragment
        }
    }
}
