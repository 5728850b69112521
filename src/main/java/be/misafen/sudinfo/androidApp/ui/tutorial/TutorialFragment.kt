/*
 * Shows a tutorial overlay: a dark layer with a transparent circle cut out at the bottom centre.
 * Taps on the whole view go to a listener supplied by the host. The listener can arrive before or
 * after the view exists. setOnClickListener stores it and applies it if the binding is already
 * inflated, and onViewCreated applies any stored one. The overlay bitmap is built in a post
 * callback, after the image view has been laid out and has a real size.
 */
package be.misafen.sudinfo.androidApp.ui.tutorial

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.extensions.dpToPx
import be.misafen.sudinfo.databinding.TutorialFragmentBinding

class TutorialFragment : Fragment()
{
    companion object
    {
        fun newInstance(): TutorialFragment =
            TutorialFragment()
    }

    /**
     *-----------------------------------------------------------------------------------------------------
     * 	VARIABLES
     *-----------------------------------------------------------------------------------------------------
     */
    private lateinit var binding: TutorialFragmentBinding
    /**
     * Holds a listener given before onCreateView until the binding exists to receive it.
     */
    private var clickListener: View.OnClickListener? = null


    /**
     * ----------------------------------------------------------------------------------------------------
     *  INITIALIZATION
     * ----------------------------------------------------------------------------------------------------
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        binding = TutorialFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        clickListener?.let {
            binding.root.setOnClickListener(it)
        }

        // Posted because the view's width and height are zero before the first layout pass. In
        // that case buildBitmap returns null and the background is left unchanged.
        binding.imageTutorialBackground.post {
            buildBitmap()?.let {
                binding.imageTutorialBackground.background = it
            }
        }
    }


    /**
     * ----------------------------------------------------------------------------------------------------
     *  FUNCTIONS
     * ----------------------------------------------------------------------------------------------------
     */
    private fun buildBitmap(): BitmapDrawable?
    {
        // The posted callback can run after the fragment is detached, and requireContext would
        // then throw.
        if(isAdded && context != null)
        {
            if (binding.imageTutorialBackground.width > 0 && binding.imageTutorialBackground.height > 0)
            {
                // Create bitmap
                val bmp = Bitmap.createBitmap(binding.imageTutorialBackground.width, binding.imageTutorialBackground.height, Bitmap.Config.ARGB_8888)
                bmp.eraseColor(Color.TRANSPARENT)

                // Create canvas
                val canvas = Canvas(bmp)

                // Draw background color
                try {
                    canvas.drawColor(ContextCompat.getColor(requireContext(), R.color.black_tcc))
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Clear circle on canvas
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                paint.style = Paint.Style.FILL
                paint.color = ContextCompat.getColor(requireContext(), R.color.transparent)
                // CLEAR mode makes every pixel under the circle fully transparent whatever the
                // paint colour, which cuts a hole in the dark fill.
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

                // The radius is 32 dp in pixels. The circle is centred horizontally on the root
                // view and sits one radius above its bottom edge. For example, a 1080×1920 px root
                // with a 96 px radius gives a centre at (540, 1824).
                val pixel = requireContext().dpToPx(32).toFloat()
                val center = (binding.root.width / 2).toFloat()
                canvas.drawCircle(center, (binding.root.height.toFloat() - pixel), pixel, paint)

                return BitmapDrawable(resources, bmp)
            }
        }

        return null
    }


    /**
     * ----------------------------------------------------------------------------------------------------
     *  EVENTS
     * ----------------------------------------------------------------------------------------------------
     */
    fun setOnClickListener(listener: View.OnClickListener)
    {
        clickListener = listener

        // Checked because reading the lateinit binding before onCreateView would throw.
        if(this::binding.isInitialized)
        {
            binding.root.setOnClickListener(clickListener)
        }
    }
}
