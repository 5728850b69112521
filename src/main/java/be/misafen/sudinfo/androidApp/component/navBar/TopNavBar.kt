/*
 * Inflates the top bar's layout and, at construction, sets the title and the back and later
 * buttons from XML attributes. The public setters change these later and attach click listeners.
 */
package be.misafen.sudinfo.androidApp.component.navBar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import be.misafen.sudinfo.R
import be.misafen.sudinfo.databinding.NavbarTopBinding

/**
 * Top navigation bar with a title, a back button and a later button.
 */
class TopNavBar : ConstraintLayout {

    private var title = ""
    private var backButtonEnabled = false
    private var laterButtonEnabled = false

    private val binding : NavbarTopBinding

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        binding = NavbarTopBinding.inflate(LayoutInflater.from(context), this, true)

        // When an attribute is absent, the title defaults to empty and both buttons default to
        // disabled. recycle frees the TypedArray once the values have been applied.
        context.obtainStyledAttributes(attr, R.styleable.TopNavBar, 0, 0)
            .apply {
                title = getString(R.styleable.TopNavBar_title) ?: ""
                backButtonEnabled = getBoolean(R.styleable.TopNavBar_back_button_enabled, false)
                laterButtonEnabled = getBoolean(R.styleable.TopNavBar_later_button_enabled, false)

                setTitle(title)
                setbackButtonEnabled(backButtonEnabled)
                setLaterButtonEnabled(laterButtonEnabled)
            }.recycle()
    }

    fun setTitle(title: String) {
        binding.topNavbarTitle.text = title
    }

    fun setbackButtonEnabled(enabled: Boolean) {
        // A disabled button is INVISIBLE rather than GONE, so it keeps its space in the layout,
        // and setting isClickable to false stops it taking taps.
        binding.topNavbarBackButton.visibility = if (enabled) View.VISIBLE else View.INVISIBLE
        binding.topNavbarBackButton.isClickable = enabled
    }

    fun setLaterButtonEnabled(enabled: Boolean) {
        // The later button follows the same rule as the back button: it is hidden but keeps its
        // space, and it is not clickable.
        binding.topNavbarLaterButton.visibility = if (enabled) View.VISIBLE else View.INVISIBLE
        binding.topNavbarLaterButton.isClickable = enabled
    }

    fun setOnBackClickListener(listener: OnClickListener) {
        binding.topNavbarBackButton.setOnClickListener(listener)
    }

    fun setOnLaterClickListener(listener: OnClickListener) {
        binding.topNavbarLaterButton.setOnClickListener(listener)
    }
}
