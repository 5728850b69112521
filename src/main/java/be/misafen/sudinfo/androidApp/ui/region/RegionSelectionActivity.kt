/*
 * Shows a screen that hosts RegionSelectionFragment for an optional Facet.Tab taken from the
 * launching Intent. When the fragment reports completion, the activity sets RESULT_OK and
 * finishes. The back button finishes without setting a result, so the caller receives the default
 * RESULT_CANCELED.
 */
package be.misafen.sudinfo.androidApp.ui.region

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import be.misafen.library.facets.entity.Facet
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.databinding.RegionSelectionActivityBinding

class RegionSelectionActivity : BaseActivity() {
  private lateinit var binding: RegionSelectionActivityBinding

  /**
   * Null when the launcher passed no tab. Unlike the fragment host, this class hands a missing tab
   * to the child instead of rejecting it.
   */
  private val tab: Facet.Tab? by lazy {
    intent.getParcelableExtra(EXTRA_TAB)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = RegionSelectionActivityBinding.inflate(layoutInflater)
    setContentView(binding.root)

    binding.topNavBarRegion.setOnBackClickListener { finish() }

    val regionSelectionFragment = RegionSelectionFragment.newInstance(tab).apply {
      onRegionSelectionComplete = {
        setResult(Activity.RESULT_OK)
        finish()
      }
    }

    supportFragmentManager.beginTransaction()
      .replace(R.id.region_selection_frameLayout, regionSelectionFragment)
      .commit()

    handlePopUps(binding.regionsActivityComposeView, limitationConnectionViewModel)
  }

  override fun onResume() {
    super.onResume()
    handleDeviceDisconnectedRemotely(
      {},
      ::disconnectedDevices,
      ::invalidLongTerm,
    )
  }

  /**
   * This screen ignores loading state.
   */
  override fun setLoadingState(isLoading: Boolean) {}

  companion object {
    private const val EXTRA_TAB = "EXTRA_TAB"

    /**
     * The tab may be null here. Start the returned Intent for a result to learn whether the
     * selection completed.
     */
    fun newInstance(context: Context, tab: Facet.Tab?): Intent {
      return Intent(context, RegionSelectionActivity::class.java).apply {
        putExtra(EXTRA_TAB, tab)
      }
    }
  }
}
