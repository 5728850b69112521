/*
 * Rotates each ViewPager2 page around a vertical edge for a cube-like swipe.
 */
package be.misafen.sudinfo.androidApp.component.transformer

import android.view.View

import androidx.viewpager2.widget.ViewPager2

class CubeTransformer : ViewPager2.PageTransformer {
    override fun transformPage(view: View, position: Float) {

        view.apply {
            pivotX = if (position < 0f) width.toFloat() else 0f
            pivotY = height * .5f
            // Position 0.5 tilts 22.5 degrees; an adjacent page at 1 tilts 45.
            rotationY = 45f * position
        }
    }
}
