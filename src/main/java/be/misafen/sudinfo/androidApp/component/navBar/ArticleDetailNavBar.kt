/*
 * Inflates the article detail bar's layout into itself and passes the back, share and favorites
 * listeners on to its buttons. The favorites icon follows the public articleSaved flag only when
 * updateFavoritesIcon runs, so callers set the flag first and then call it. Setting the favorites
 * listener also runs it once.
 */
package be.misafen.sudinfo.androidApp.component.navBar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import be.misafen.sudinfo.R
import be.misafen.sudinfo.databinding.ArticleDetailNavbarBinding

/**
 * This is the top navigation bar for the article detail view.
 * It contains the back button, the share button and the favorites button.
 */
class ArticleDetailNavBar : ConstraintLayout {

    var articleSaved = false

    private val binding : ArticleDetailNavbarBinding

    /**
     * The only constructor takes attributes, so the bar is meant to be created from XML layouts.
     */
    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        binding = ArticleDetailNavbarBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setFavoritesButtonClickListener(listener: OnClickListener) {
        binding.imageButtonFavorites.setOnClickListener(listener)

        //Init the button status
        updateFavoritesIcon()
    }

    fun setShareButtonClickListener(listener: OnClickListener) {
        binding.imageButtonShare.setOnClickListener(listener)
    }

    fun setOnBackClickListener(listener: OnClickListener) {
        binding.imageButtonBack.setOnClickListener(listener)
    }

    fun updateFavoritesIcon() {
        if(articleSaved) {
            articleSaved = true
            binding.imageButtonFavorites.setImageResource(R.drawable.ic_article_favorite_on)
        } else {
            articleSaved = false
            binding.imageButtonFavorites.setImageResource(R.drawable.ic_article_favorite_off)
        }
    }
}
