// Stand-in for the Digiteka video feed SDK (not served by the registry): the vertical video feed screen; without the Digiteka service it shows that no video is available and can be closed.
package com.digiteka.videofeed.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment

class VideoFeedFragment : Fragment() {

    private var mdtk: String? = null
    private var videoId: String? = null
    private var onClose: (() -> Unit)? = null

    /**
     * Which feed to play (mdtk), from which video, with which ad unit. options: further feed
     * options, unused here. onClose runs when the user closes the feed.
     */
    fun load(mdtk: String, videoId: String?, adPath: String?, options: Any?, onClose: () -> Unit) {
        this.mdtk = mdtk
        this.videoId = videoId
        this.onClose = onClose
        view?.let { bind(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(TextView(context).apply {
                tag = TAG_MESSAGE
                gravity = Gravity.CENTER
            })
            addView(Button(context).apply {
                text = "\u2715"
                contentDescription = "Fermer"
                setOnClickListener { onClose?.invoke() }
            })
            bind(this)
        }
    }

    private fun bind(root: View) {
        root.findViewWithTag<TextView>(TAG_MESSAGE)?.text =
            "Aucune vidéo disponible (flux ${mdtk.orEmpty()}${videoId?.let { ", vidéo $it" }.orEmpty()})"
    }

    private companion object {
        const val TAG_MESSAGE = "videofeed_message"
    }
}
