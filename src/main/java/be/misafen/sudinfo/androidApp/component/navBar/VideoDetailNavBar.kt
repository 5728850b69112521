package be.misafen.sudinfo.androidApp.component.navBar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import be.misafen.sudinfo.databinding.VideoDetailNavbarBinding

/**
 * Custom navigation bar for the video detail page.
 */
class VideoDetailNavBar(context: Context,
                        attr: AttributeSet): ConstraintLayout(context, attr) {
    private val binding: VideoDetailNavbarBinding

    /**
     * True when the video is saved.
     */
    var videoSaved: Boolean = false

    init {
        // Attaching to this view puts the inflated children directly inside this ConstraintLayout,
        // so no separate addView call is needed.
        binding = VideoDetailNavbarBinding.inflate(LayoutInflater.from(context), this, true)

    }

    /**
     * Registers a callback to be invoked when the back button gets clicked.
     * @param listener Listener to be set
     */
    fun setOnBackClickListener(listener: View.OnClickListener) {
        // Replaces any listener set earlier on the back button.
        binding.imageButtonBack.setOnClickListener(listener)
    }
}
