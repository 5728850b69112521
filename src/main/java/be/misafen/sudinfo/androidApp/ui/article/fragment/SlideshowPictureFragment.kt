/*
 * Shows one large picture as a page of the slideshow and finishes the hosting activity when it is
 * tapped. newInstance stores the three lists and the position in the fragment arguments, and the
 * lazy properties read them back. onAttach passes them to the same view model type that the inline
 * picture fragment uses. onViewCreated then loads the large-URL entry at that position.
 */
package be.misafen.sudinfo.androidApp.ui.article.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import be.misafen.sudinfo.androidApp.helper.LayoutHelper
import be.misafen.sudinfo.androidApp.ui.BaseFragment
import be.misafen.sudinfo.androidApp.ui.article.viewmodel.ArticleDetailSlideshowViewModel
import be.misafen.sudinfo.databinding.SlideshowPictureFragmentBinding

/**
 * A simple Fragment used for displaying a picture in the Slideshow.
 */
class SlideshowPictureFragment : BaseFragment() {
    companion object {
        private const val EXTRA_IMAGE_POSITION = "EXTRA_IMAGE_POSITION"
        private const val EXTRA_LARGE_IMAGES_URLS = "EXTRA_LARGE_IMAGES_URLS"
        private const val EXTRA_MEDIUM_IMAGES_URLS = "EXTRA_MEDIUM_IMAGES_URLS"
        private const val EXTRA_IMAGES_TITLES = "EXTRA_IMAGES_TITLES"

        fun newInstance(
            imagesLargeUrls: ArrayList<String>,
            imagesMediumUrls: ArrayList<String>,
            imagesTitles: ArrayList<String>,
            imagePosition: Int
        ): SlideshowPictureFragment {
            val fragment = SlideshowPictureFragment()
            // The values are stored in the arguments so they survive the fragment being recreated
            // by the fragment manager. The keys are private to this class.
            val args = Bundle().also {
                it.putStringArrayList(EXTRA_LARGE_IMAGES_URLS, imagesLargeUrls)
                it.putStringArrayList(EXTRA_MEDIUM_IMAGES_URLS, imagesMediumUrls)
                it.putStringArrayList(EXTRA_IMAGES_TITLES, imagesTitles)
                it.putInt(EXTRA_IMAGE_POSITION, imagePosition)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * This is read lazily on first access from onAttach. A missing list throws
     * IllegalStateException at that point.
     */
    private val imagesLargeUrls by lazy {
        requireArguments().getStringArrayList(EXTRA_LARGE_IMAGES_URLS)
            ?: throw IllegalStateException("A picture url should be provided")
    }

    private val imagesMediumUrls by lazy {
        requireArguments().getStringArrayList(EXTRA_MEDIUM_IMAGES_URLS)
            ?: throw IllegalStateException("A picture url should be provided")
    }

    private val imagesTitles by lazy {
        requireArguments().getStringArrayList(EXTRA_IMAGES_TITLES)
            ?: throw IllegalStateException("An article title should be provided")
    }

    /**
     * This defaults to 0 if the key is missing, which gives the first picture.
     */
    private val imagePosition by lazy { requireArguments().getInt(EXTRA_IMAGE_POSITION) }

    private lateinit var model: ArticleDetailSlideshowViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The model is created on every attach, so it is ready before onViewCreated reads it.
        model = ArticleDetailSlideshowViewModel(
            context = context,
            imagesLargeUrls = imagesLargeUrls,
            imagesMediumUrls = imagesMediumUrls,
            imagesTitles = imagesTitles,
            imagePosition = imagePosition
        )
    }

    private lateinit var binding: SlideshowPictureFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The view is inflated without attaching, because the fragment manager inserts the
        // returned root.
        binding = SlideshowPictureFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        LayoutHelper.displayPicture(binding.imageView, model.imagesLargeUrls[model.imagePosition])
        // A tap on any page finishes the whole hosting activity, not only this page.
        binding.imageView.setOnClickListener { requireActivity().finish() }
    }
}
