/*
 * Shows saved articles by placing the favorites fragment into the layout's container frame. The
 * top bar's back button only finishes the activity.
 */
package be.misafen.sudinfo.androidApp.ui.settings.customize

import android.content.Context
import android.content.Intent
import android.os.Bundle

import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.databinding.FavoritesArticlesActivityBinding

class FavoritesArticlesActivity : BaseActivity() {

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, FavoritesArticlesActivity::class.java)
    }

    private lateinit var binding: FavoritesArticlesActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FavoritesArticlesActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This path sets no result, so a caller that launched this screen for a result receives
        // RESULT_CANCELED.
        binding.savedArticlesTopNavBar.setOnBackClickListener { finish() }

        // The fragment goes into the container defined in the inflated layout, so the transaction
        // must come after setContentView.
        supportFragmentManager.beginTransaction()
            .add(R.id.frameLayout_settings_saved_articles, FavoritesFragment.newInstance())
            .commit()

        handlePopUpNetworkDisconnected(binding.composeView)
    }

    /**
     * Left empty, so loading-state requests have no visible effect here.
     */
    override fun setLoadingState(isLoading: Boolean) {
    }
}
