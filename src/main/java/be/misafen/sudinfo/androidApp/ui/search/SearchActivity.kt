/*
 * Builds the search screen. On creation it inflates its layout, puts a fresh SearchFragment in the
 * frame container and makes the back button finish the activity. Pop-ups from the inherited
 * limitationConnectionViewModel are routed to a Compose view. Loading state toggles the progress
 * overlay, and each resume checks for remote device disconnection.
 */
package be.misafen.sudinfo.androidApp.ui.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.databinding.SearchActivityBinding

/**
 * Activity to display the search screen.
 */
class SearchActivity : BaseActivity() {

    private lateinit var binding: SearchActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // replace runs on every onCreate, including after recreation, so any fragment already in
        // the container is swapped for a new instance.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.search_frameLayout, SearchFragment.newInstance())
            .commit()
        binding.topNavBarSearch.setOnBackClickListener {
            finish()
        }
        handlePopUps(binding.searchComposeView, limitationConnectionViewModel)
    }

    override fun setLoadingState(isLoading: Boolean) {
        binding.clProgressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        // The first callback is empty, so that case does nothing here; the other two call the
        // inherited disconnectedDevices and invalidLongTerm.
        handleDeviceDisconnectedRemotely({}, { disconnectedDevices() }, { invalidLongTerm() })
    }

    companion object {
        /**
         * Callers start the screen with this intent, which carries no extras.
         */
        fun newInstance(context: Context): Intent {
            return Intent(context, SearchActivity::class.java)
        }
    }
}
