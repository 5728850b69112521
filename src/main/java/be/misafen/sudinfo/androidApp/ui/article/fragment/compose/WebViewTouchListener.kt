/*
 * Intercepts taps on image links in an article WebView and routes them to the fragment's ad
 * opening, using the stored down and up positions to tell a tap from a drag.
 */
package be.misafen.sudinfo.androidApp.ui.article.fragment.compose

import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import be.misafen.sudinfo.androidApp.ui.article.helper.handleAdOpening
import be.misafen.sudinfo.androidApp.ui.article.helper.isArticleUrl
import kotlin.math.abs

class WebViewTouchListener(private val wv: WebView, private val fragment: ArticleDetailComposeFragment) : View.OnTouchListener {

    private var startX = 0f
    private var startY = 0f
    private var endX = 0f
    private var endY = 0f

    // Sensitivity threshold for click detection
    private val clickActionThreshold = 5

    override fun onTouch(v: View, e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = e.x
                startY = e.y
            }

            MotionEvent.ACTION_UP -> {
                endX = e.x
                endY = e.y
            }
        }
        val hitTest = (v as WebView).hitTestResult
        // Only image anchors are intercepted; anything else returns false and the WebView handles
        // the touch itself.
        if (hitTest.extra != null && hitTest.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            val imageSrc = hitTest.extra!!
            if (imageSrc.startsWith("https://i-cdn")) {
                return false
            }
            if (wv.isArticleUrl()) {
                return false
            }
            // Opens only on the up event of a tap while the fragment's counter is zero, notifying
            // the fragment before the helper runs.
            if (e.action == MotionEvent.ACTION_UP && canOpen()) {
                fragment.openWebViewAd()
                wv.handleAdOpening(fragment.requireContext())
            }
            return true
        }
        return false
    }

    /**
     * Example: down at (100, 200) and up at (103, 204) give differences 3 and 4, both within 5, so
     * it is a click; up at (110, 200) gives 10, so it is not.
     */
    private fun isAClick(): Boolean {
        val differenceX = abs(startX - endX)
        val differenceY = abs(startY - endY)
        return (differenceX <= clickActionThreshold &&
                differenceY <= clickActionThreshold)
    }

    private fun canOpen(): Boolean {
        return isAClick() && fragment.counterClickedWebViewAd == 0
    }
}
