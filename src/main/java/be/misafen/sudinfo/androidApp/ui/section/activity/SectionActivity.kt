/*
 * Shows one editorial section on its own screen. A caller builds the launch Intent with
 * newInstance, which stores the Section as Gson JSON under EXTRA_SECTION. onCreate parses that
 * JSON back, titles the top bar with the section name, wires its back button and adds a
 * SectionFragment built from the section and the current facet.
 */
package be.misafen.sudinfo.androidApp.ui.section.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import be.misafen.library.editorial.entity.Section
import be.misafen.library.facets.FacetsManager
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.extensions.setWhiteStatusBar
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.androidApp.ui.section.fragment.SectionFragment
import be.misafen.sudinfo.databinding.SectionActivityBinding
import com.google.gson.Gson
import org.kodein.di.instance

class SectionActivity : BaseActivity() {

    private lateinit var binding: SectionActivityBinding

    // Inject
    private val facetManager: FacetsManager by instance()

    override fun setLoadingState(isLoading: Boolean) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SectionActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        try {
            // If the extra is missing or empty, the whole block is skipped, leaving the screen
            // with no title and no fragment.
            intent?.extras?.getString(EXTRA_SECTION)?.takeIf {
                it.isNotEmpty()
            }?.let {
                val section = Gson().fromJson(it, Section::class.java)
                setWhiteStatusBar(binding.container)

                binding.topNavBarSettings.setTitle(section.name)
                binding.topNavBarSettings.setOnBackClickListener {
                    onBackPressedDispatcher.onBackPressed()
                }

                // The fragment receives the facet that is current when the activity is created.
                supportFragmentManager.beginTransaction()
                    .add(R.id.container_section_fragment, SectionFragment.newInstance(section, facetManager.getCurrentFacet()))
                    .commit()
            }
        } catch (e: Exception) {
            // Any failure while parsing or setting up is only printed, so the screen stays without
            // its fragment rather than crashing.
            e.printStackTrace()
        }

        // This runs after the try block, so the disconnected popup is set up whether or not the
        // section loaded.
        handlePopUpNetworkDisconnected(networkDisconnectedView = binding.composeView)
    }

    companion object {
        const val EXTRA_SECTION = "EXTRA_SECTION"

        /**
         * Gson serializes the section to JSON here, and onCreate reads it back with the same key.
         */
        fun newInstance(context: Context, section: Section): Intent {
            val intent = Intent(context, SectionActivity::class.java)
            intent.putExtra(EXTRA_SECTION, Gson().toJson(section))
            return intent
        }
    }
}
