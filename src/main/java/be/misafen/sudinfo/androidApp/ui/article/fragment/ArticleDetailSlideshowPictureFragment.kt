/*
 * Shows one picture of an article inline and opens the slideshow when it is tapped. newInstance
 * packs the three picture lists and the position into the fragment arguments. The lazy properties
 * read them back on first use, and onAttach hands them to a view model. onViewCreated then
 * displays the medium-size picture at that position. A tap starts SlideshowActivity with the same
 * lists and position taken from the model.
 */
package be.misafen.sudinfo.androidApp.ui.article.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import be.misafen.sudinfo.androidApp.helper.LayoutHelper
import be.misafen.sudinfo.androidApp.ui.BaseFragment
import be.misafen.sudinfo.androidApp.ui.article.activity.SlideshowActivity
import be.misafen.sudinfo.androidApp.ui.article.viewmodel.ArticleDetailSlideshowViewModel
import be.misafen.sudinfo.databinding.ArticleDetailSlideshowPictureFragmentBinding

/**
 * A simple Fragment used for displaying a picture in an Article.
 */
class ArticleDetailSlideshowPictureFragment : BaseFragment() {
    companion object {
        private const val EXTRA_POSITION = "EXTRA_POSITION"
        private const val EXTRA_LARGE_IMAGES_URLS = "EXTRA_LARGE_IMAGES_URLS"
        private const val EXTRA_MEDIUM_IMAGES_URLS = "EXTRA_MEDIUM_IMAGES_URLS"
        private const val EXTRA_IMAGES_TITLES = "EXTRA_IMAGES_TITLES"

        fun newInstance(
            imagesLargeUrls: ArrayList<String>,
            imagesMediumUrls: ArrayList<String>,
            imagesTitles: ArrayList<String>,
            imagePosition: Int
        ): ArticleDetailSlideshowPictureFragment {
            val fragment = ArticleDetailSlideshowPictureFragment()
            // Values go through the arguments Bundle rather than constructor fields, so the
            // fragment manager can rebuild the fragment with them after it is recreated.
            val args = Bundle().also {
                it.putStringArrayList(EXTRA_LARGE_IMAGES_URLS, imagesLargeUrls)
                it.putStringArrayList(EXTRA_MEDIUM_IMAGES_URLS, imagesMediumUrls)
                it.putStringArrayList(EXTRA_IMAGES_TITLES, imagesTitles)
                it.putInt(EXTRA_POSITION, imagePosition)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * This is read on first access, which onAttach triggers. A missing list fails right away with
     * IllegalStateException, and requireArguments itself throws if no arguments were set.
     */
    private val imagesLargeUrls by lazy {
        requireArguments().getStringArrayList(EXTRA_LARGE_IMAGES_URLS)
            ?: throw IllegalStateException("An image url should be provided")
    }

    private val imagesMediumUrls by lazy {
        requireArguments().getStringArrayList(EXTRA_MEDIUM_IMAGES_URLS)
            ?: throw IllegalStateException("An image url should be provided")
    }

    private val imagesTitles by lazy {
        requireArguments().getStringArrayList(EXTRA_IMAGES_TITLES)
            ?: throw IllegalStateException("An article title should be provided")
    }

    /**
     * getInt returns 0 when the key is absent, so a fragment built without a position shows the
     * first picture.
     */
    private val imagePosition by lazy { requireArguments().getInt(EXTRA_POSITION) }

    private lateinit var model: ArticleDetailSlideshowViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The model is built in onAttach so that it exists before onViewCreated reads it. Each
        // attach constructs a new instance from the argument values.
        model = ArticleDetailSlideshowViewModel(
            context = context,
            imagesLargeUrls = imagesLargeUrls,
            imagesMediumUrls = imagesMediumUrls,
            imagesTitles = imagesTitles,
            imagePosition = imagePosition
        )
    }

    private lateinit var binding: ArticleDetailSlideshowPictureFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = ArticleDetailSlideshowPictureFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The medium picture is shown here; a click opens the slideshow with the large ones
        LayoutHelper.displayPicture(binding.imageView, model.imagesMediumUrls[model.imagePosition])
        binding.imageView.setOnClickListener {
            startActivity(
                SlideshowActivity.newIntent(
                    requireContext(),
                    model.imagesLargeUrls,
                    model.imagesMediumUrls,
                    model.imagesTitles,
                    model.imagePosition,
                )
            )
        }
    }
}
