/*
 * Hosts a RegionSelectionFragment as a child inside this fragment's own layout and passes on the
 * Facet.Tab it received in its arguments. The child's completion callback is forwarded to this
 * fragment's onRegionSelectionComplete. That property is read only when the child completes, so a
 * parent can set it any time before then.
 */
package be.misafen.sudinfo.androidApp.ui.region

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import be.misafen.library.facets.entity.Facet
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.BaseFragment
import be.misafen.sudinfo.databinding.MainRegionSelectionFragmentBinding

class MainRegionSelectionFragment : BaseFragment() {
  private lateinit var binding: MainRegionSelectionFragmentBinding

  /**
   * Resolved on first access, which happens in onViewCreated; it throws if the fragment was not
   * built through newInstance with a tab.
   */
  private val tab: Facet.Tab by lazy {
    requireArguments().getParcelable(EXTRA_TAB)
      ?: throw IllegalStateException("Facet.tab should be provided")
  }

  /**
   * Stays null unless a parent sets it; a null callback makes completion a silent no-op.
   */
  var onRegionSelectionComplete: (() -> Unit)? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    binding = MainRegionSelectionFragmentBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val regionSelectionFragment = RegionSelectionFragment.newInstance(tab).apply {
      onRegionSelectionComplete = {
        this@MainRegionSelectionFragment.onRegionSelectionComplete?.invoke()
      }
    }

    // Each call to onViewCreated creates a fresh child and replaces whatever already occupies the
    // frame, so the frame never holds more than one child.
    childFragmentManager.beginTransaction()
      .replace(R.id.region_selection_frameLayout, regionSelectionFragment)
      .commit()
  }

  companion object {
    private const val EXTRA_TAB = "EXTRA_TAB"

    /**
     * The tab has to arrive through the arguments bundle, because the lazy tab property reads it
     * from there.
     */
    fun newInstance(tab: Facet.Tab): MainRegionSelectionFragment {
      return MainRegionSelectionFragment().apply {
        arguments = Bundle().apply {
          putParcelable(EXTRA_TAB, tab)
        }
      }
    }
  }
}
