/*
 * Shows a full-screen, swipeable gallery of pictures with a caption and a page counter. A caller
 * builds the launch intent with newIntent, which stores three parallel string lists and a start
 * index as extras. onCreate reads them back, and setUpViewPager passes them to the adapter and
 * links the counter, indicator and caption to page changes. All three lists are read at the same
 * page index, so the titles list needs an entry for every large URL.
 */
package be.misafen.sudinfo.androidApp.ui.article.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.androidApp.ui.article.adapter.SlideshowPicturesAdapter
import be.misafen.sudinfo.databinding.SlideshowActivityBinding

class SlideshowActivity : BaseActivity() {
    private lateinit var binding: SlideshowActivityBinding
    private lateinit var imagesLargeUrls: ArrayList<String>
    private lateinit var imagesMediumUrls: ArrayList<String>
    private lateinit var imagesTitles: ArrayList<String>
    private var imagePosition: Int = 0
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        window.statusBarColor = ContextCompat.getColor(this, R.color.black)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.black)
        
        binding = SlideshowActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // The !! makes launch fail if any list extra is missing. newIntent always puts all three,
        // so starting the screen through it meets this requirement.
        imagesLargeUrls = intent?.extras?.getStringArrayList(EXTRA_LARGE_IMAGES_URLS)!!
        imagesMediumUrls = intent?.extras?.getStringArrayList(EXTRA_MEDIUM_IMAGES_URLS)!!
        imagesTitles = intent?.extras?.getStringArrayList(EXTRA_IMAGES_TITLES)!!
        // getInt returns 0 when the key is absent, so the pager then starts on the first picture.
        intent?.extras?.let {
            imagePosition = it.getInt(EXTRA_IMAGE_POSITION)
        }
        
        setUpViewPager()
        
        binding.buttonBack.setOnClickListener {
            finish()
        }
        
        handlePopUpNetworkDisconnected(binding.composeView)
    }
    
    private fun setUpViewPager() {
        val viewPagerPicture = binding.viewPagerPicture
        val adapter =
            SlideshowPicturesAdapter(this, imagesLargeUrls, imagesMediumUrls, imagesTitles)
        
        viewPagerPicture.adapter = adapter
        
        // If either list is empty, only the adapter is set, and the counter and caption keep
        // whatever the layout gives them.
        if (imagesLargeUrls.isNotEmpty() && imagesTitles.isNotEmpty()) {
            // The first caption is shown here even when imagePosition points elsewhere. For
            // several pictures, the later setCurrentItem call replaces it through the callback.
            if (imagesTitles[0].isNotEmpty()) {
                binding.textViewDescription.text = imagesTitles[0]
                binding.textViewDescription.visibility = View.VISIBLE
            } else {
                binding.textViewDescription.visibility = View.GONE
            }
            
            // With a single picture, the counter, indicator and page callback are all skipped, so
            // only the first caption and the image appear.
            if (imagesLargeUrls.size > 1) {
                // The counter is 1-based. A start index of 2 with five pictures shows "3 / 5".
                binding.textViewPager.text =
                    formatViewpagerText((imagePosition + 1).toString(), imagesLargeUrls.size.toString())
                binding.circlepageindicator.setViewPager(binding.viewPagerPicture)
                
                binding.viewPagerPicture.registerOnPageChangeCallback(object :
                    ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        binding.textViewPager.text = formatViewpagerText(
                            (position + 1).toString(),
                            imagesLargeUrls.size.toString()
                        )
                        // An empty title hides the caption view with GONE, so it takes up no space
                        // on that page.
                        if (imagesTitles[position].isNotEmpty()) {
                            binding.textViewDescription.text = imagesTitles[position]
                            binding.textViewDescription.visibility = View.VISIBLE
                        } else {
                            binding.textViewDescription.visibility = View.GONE
                        }
                    }
                })
                // Passing false jumps straight to the requested page without a scroll animation.
                // The callback is registered first, so the jump shows that page's caption.
                binding.viewPagerPicture.setCurrentItem(imagePosition, false)
            }
        }
    }
    
    /**
     * Joins the two parts with " / ", so "3" and "5" give "3 / 5". If either part is empty, it
     * returns an empty string.
     */
    private fun formatViewpagerText(position: String, size: String): String {
        return if (position.isNotEmpty() && size.isNotEmpty()) {
            "$position / $size"
        } else ""
    }
    
    /**
     * This screen shows no loading indicator, so the override does nothing.
     */
    override fun setLoadingState(isLoading: Boolean) {}
    
    /**
     * newIntent and onCreate share these keys, so renaming one key affects both ends.
     */
    companion object {
        const val EXTRA_LARGE_IMAGES_URLS = "EXTRA_LARGE_IMAGES_URLS"
        const val EXTRA_MEDIUM_IMAGES_URLS = "EXTRA_MEDIUM_IMAGES_URLS"
        const val EXTRA_IMAGES_TITLES = "EXTRA_IMAGES_TITLES"
        const val EXTRA_IMAGE_POSITION = "EXTRA_IMAGE_POSITION"
        
        fun newIntent(
            context: Context,
            imagesLargeUrls: ArrayList<String>,
            imagesMediumUrls: ArrayList<String>,
            imagesTitles: ArrayList<String>,
            imagePosition: Int
        ): Intent {
            val intent = Intent(context, SlideshowActivity::class.java)
            intent.putExtra(EXTRA_LARGE_IMAGES_URLS, imagesLargeUrls)
            intent.putExtra(EXTRA_MEDIUM_IMAGES_URLS, imagesMediumUrls)
            intent.putExtra(EXTRA_IMAGES_TITLES, imagesTitles)
            intent.putExtra(EXTRA_IMAGE_POSITION, imagePosition)
            return intent
        }
    }
}
