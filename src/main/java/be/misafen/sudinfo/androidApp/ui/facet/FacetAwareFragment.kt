/*
 * Base fragment that reads the Facet it displays from its arguments. arguments() builds the
 * matching Bundle, which must be set before facet is first read.
 */
package be.misafen.sudinfo.androidApp.ui.facet

import android.os.Bundle

import be.misafen.library.facets.entity.Facet
import be.misafen.sudinfo.androidApp.ui.BaseFragment

abstract class FacetAwareFragment : BaseFragment() {

    /**
     * Resolved once, on first access. Throws IllegalStateException if there are no arguments or no
     * facet under EXTRA_FACET.
     */
    val facet: Facet by lazy {
        requireArguments().getParcelable<Facet>(EXTRA_FACET)
            ?: error("A facet should be passed")
    }

    companion object {
        const val EXTRA_FACET = "EXTRA_FACET"

        fun arguments(facet: Facet): Bundle {
            val bundle = Bundle()
            bundle.putParcelable(EXTRA_FACET, facet)
            return bundle
        }
    }
}
