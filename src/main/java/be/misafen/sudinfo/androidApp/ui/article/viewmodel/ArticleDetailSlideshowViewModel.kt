/*
 * Holds the image URL lists, titles and starting position for an article image slideshow, on top
 * of BaseViewModel.
 */
package be.misafen.sudinfo.androidApp.ui.article.viewmodel

import android.content.Context
import be.misafen.sudinfo.androidApp.ui.BaseViewModel

/**
 * The three URL and title lists appear to be index-aligned, with imagePosition selecting the
 * starting entry.
 */
class ArticleDetailSlideshowViewModel(context: Context,
                                      val imagesLargeUrls: ArrayList<String>,
                                      val imagesMediumUrls: ArrayList<String>,
                                      val imagesTitles: ArrayList<String>,
                                      val imagePosition: Int)
    : BaseViewModel(context) {

}
