/*
 * Shows the favourite-facet picker fragment, with the preferred facet preselected, inside a
 * view-bound layout. If a user who is not logged in opens the screen through a deep link, the link
 * is stored through the save use case and the authentication screen is launched on top. This
 * screen still builds its own content underneath. When the picker closes, a non-empty deep link
 * leads to MainActivity; otherwise the activity finishes with a refresh result for its caller.
 */
package be.misafen.sudinfo.androidApp.ui.settings.customize

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.component.customview.FacetGridComponent
import be.misafen.sudinfo.androidApp.domain.interfaces.ISaveDeepLinkUseCase
import be.misafen.sudinfo.androidApp.domain.usecases.SaveDeepLinkUseCase
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.androidApp.ui.MainActivity
import be.misafen.sudinfo.androidApp.ui.connection.AuthenticationActivity
import be.misafen.sudinfo.androidApp.ui.facet.FavoriteFacetSelectionFragment
import be.misafen.sudinfo.databinding.SettingsPreferencesFacetSelectionActivityBinding

class FacetSelectionActivity : BaseActivity() {

    companion object {
        fun newInstance(context: Context): Intent {
            return Intent(context, FacetSelectionActivity::class.java)
        }
    }

    private lateinit var binding: SettingsPreferencesFacetSelectionActivityBinding
    /**
     * Created directly rather than injected, one per activity instance.
     */
    private val saveDeepLinkUseCase: ISaveDeepLinkUseCase = SaveDeepLinkUseCase()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val isUserLogged = isUserLogged()
        // The link is stored only for a user who is not logged in, and only when a deep link is
        // present. A logged-in user or a plain launch skips straight to building the picker.
        if (!isUserLogged) {
            val deepLink = intent.data
            if (deepLink != null) {
                saveDeepLinkUseCase.invoke(deepLink.toString())
                startActivity(AuthenticationActivity.newInstance(this))
            }
        }

        binding = SettingsPreferencesFacetSelectionActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val favoriteFacetSelectionFragment = FavoriteFacetSelectionFragment
            .newInstance(FacetGridComponent.InitialSelectedFacet.PREFERRED_FACET)

        // Runs when the fragment reports that it has closed. The branch is chosen from the same
        // intent data that was checked at creation.
        favoriteFacetSelectionFragment.setOnCloseListener(object : FavoriteFacetSelectionFragment.OnCloseListener {
            override fun close() {
                val deepLink = intent.data
                if (deepLink != null) {
                    // An empty data string is handled like a missing link: the activity finishes
                    // with the refresh result instead of opening the main screen.
                    if (deepLink.toString().isEmpty()) {
                        finishWithBackRefresh()
                    } else startActivity(MainActivity.newInstance(this@FacetSelectionActivity))
                } else {
                    finishWithBackRefresh()
                }
            }
        })
        supportFragmentManager.beginTransaction()
            .add(R.id.frameLayout_preferences_facet_selector, favoriteFacetSelectionFragment)
            .commit()

        handlePopUpNetworkDisconnected(binding.composeView)
    }

    override fun setLoadingState(isLoading: Boolean) {
    }

    private fun finishWithBackRefresh() {
        val intent = Intent()
        intent.data =  Uri.parse("/preferences/refresh")
        // The caller gets result code 345 with this URI as its data, not RESULT_OK, so the caller
        // has to test for this exact code.
        setResult(345, intent)
        finish()
    }
}
