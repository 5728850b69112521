/*
 * Builds chrome clients that lift a page's fullscreen video view over the activity.
 * onShowCustomView saves the decor view's system UI flags, requested orientation and callback,
 * then adds the view to the decor view turned 90 degrees, with the bars hidden. onHideCustomView
 * removes it, restores what was saved and then calls the saved callback. Both factories hold the
 * same logic on different base classes, and each returned object keeps its own saved state.
 */
package be.misafen.sudinfo.androidApp.helper

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.Gravity
import android.view.View
import android.webkit.WebChromeClient
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import be.misafen.sudinfo.androidApp.R

import com.google.accompanist.web.AccompanistWebChromeClient

@SuppressLint("NewApi")
object WebViewHelper {


    /**
     * Each call returns a fresh client, so show and hide must reach the same instance for the
     * restore to work.
     */
    fun getWebChromeClient(
        context: Context,
        activity: AppCompatActivity
    ): WebChromeClient {
        return object : WebChromeClient() {

            private var mOriginalSystemUiVisibility: Int? = null
            private var mOriginalOrientation: Int? = null
            private var mCustomViewCallback: CustomViewCallback? = null
            protected lateinit var mFullscreenContainer: FrameLayout
            private var mCustomView: View? = null

            /**
             * Decodes the app drawable on every call, but only while a fullscreen view is up;
             * otherwise it returns null.
             */
            override fun getDefaultVideoPoster(): Bitmap? {
                return if (mCustomView == null) {
                    null
                } else BitmapFactory.decodeResource(
                    context.resources,
                    R.drawable.sudinfo
                )
            }

            /**
             * Order matters: the view leaves and mCustomView is cleared first, so a later show
             * starts fresh; window state is restored next, and the callback is told last.
             */
            override fun onHideCustomView() {
                (activity.window.decorView as FrameLayout)
                    .removeView(this.mCustomView)
                mCustomView = null
                if (mOriginalSystemUiVisibility != null) {
                    activity.window.decorView.systemUiVisibility = mOriginalSystemUiVisibility!!
                }
                if (mOriginalOrientation != null) {
                    activity.requestedOrientation = mOriginalOrientation!!
                }
                // Requires a callback stored by onShowCustomView; the !! throws if none was saved.
                mCustomViewCallback!!.onCustomViewHidden()
                mCustomViewCallback = null
            }

            override fun onShowCustomView(paramView: View, paramCustomViewCallback: CustomViewCallback) {

                // A second show request while a view is up closes the current one and drops the
                // new view instead of replacing it.
                if (mCustomView != null) {
                    onHideCustomView()
                    return
                }
                mCustomView = paramView
                // Read before any flags change, so hide can put back exactly the state from before
                // fullscreen.
                mOriginalSystemUiVisibility = activity.window.decorView.systemUiVisibility
                mOriginalOrientation = activity.requestedOrientation
                mCustomViewCallback = paramCustomViewCallback

                (activity.window.decorView as FrameLayout)
                    .addView(mCustomView, FrameLayout.LayoutParams(-1, -1))

                // Rotate the fullscreen view to landscape and size it with swapped dimensions
                mCustomView!!.rotation = 90F
                // Padding is in pixels and set before the turn, so these left and right insets end
                // up along the screen's top and bottom.
                mCustomView!!.setPadding(15, 0, 15,0)

                val width: Int = activity.window.decorView.width
                val height: Int = activity.window.decorView.height
                // Sizes are swapped because the turn happens after layout: a 1080 by 2340 decor
                // view lays the view out 2340 wide and 1080 tall, centred, and turning it about
                // its centre fills the screen in landscape. The decor view must already be
                // measured, or the view gets zero size.
                val params = FrameLayout.LayoutParams(height, width)
                params.gravity = Gravity.CENTER

                mCustomView!!.layoutParams = params

                // Hides the status and navigation bars and lays content out behind them; with
                // IMMERSIVE the bars stay hidden until an edge swipe.
                activity.window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_IMMERSIVE
            }
        }
    }

    /**
     * Same fullscreen handling as getWebChromeClient, built on AccompanistWebChromeClient for the
     * Compose WebView.
     */
    fun getAccompanistWebChromeClient(
        context: Context,
        activity: AppCompatActivity
    ): AccompanistWebChromeClient {
        return object : AccompanistWebChromeClient() {

            private var mOriginalSystemUiVisibility: Int? = null
            private var mOriginalOrientation: Int? = null
            private var mCustomViewCallback: CustomViewCallback? = null
            protected lateinit var mFullscreenContainer: FrameLayout
            private var mCustomView: View? = null

            override fun getDefaultVideoPoster(): Bitmap? {
                return if (mCustomView == null) {
                    null
                } else BitmapFactory.decodeResource(
                    context.resources,
                    R.drawable.sudinfo
                )
            }

            /**
             * Same order as the platform client: remove and clear the view, restore the flags and
             * orientation, then call the stored callback, which must exist.
             */
            override fun onHideCustomView() {
                (activity.window.decorView as FrameLayout)
                    .removeView(this.mCustomView)
                mCustomView = null
                if (mOriginalSystemUiVisibility != null) {
                    activity.window.decorView.systemUiVisibility = mOriginalSystemUiVisibility!!
                }
                if (mOriginalOrientation != null) {
                    activity.requestedOrientation = mOriginalOrientation!!
                }
                mCustomViewCallback!!.onCustomViewHidden()
                mCustomViewCallback = null
            }

            /**
             * As in the platform client, a repeated show closes the current view, and the new one
             * is turned 90 degrees and given swapped sizes.
             */
            override fun onShowCustomView(paramView: View, paramCustomViewCallback: CustomViewCallback) {

                if (mCustomView != null) {
                    onHideCustomView()
                    return
                }
                mCustomView = paramView
                mOriginalSystemUiVisibility = activity.window.decorView.systemUiVisibility
                mOriginalOrientation = activity.requestedOrientation
                mCustomViewCallback = paramCustomViewCallback

                (activity.window.decorView as FrameLayout)
                    .addView(mCustomView, FrameLayout.LayoutParams(-1, -1))

                // Rotate the fullscreen view to landscape and size it with swapped dimensions
                mCustomView!!.rotation = 90F
                mCustomView!!.setPadding(15, 0, 15,0)

                val width: Int = activity.window.decorView.width
                val height: Int = activity.window.decorView.height
                val params = FrameLayout.LayoutParams(height, width)
                params.gravity = Gravity.CENTER

                mCustomView!!.layoutParams = params

                activity.window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_IMMERSIVE
            }
        }
    }

}
