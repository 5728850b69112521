/*
 * Shows a section title and a vertical list of articles taken from the hosting ArticlesActivity,
 * and reports taps by list position through onSelectionComplete. newInstance stores the title in
 * the arguments bundle, which the lazy sectionTitle reads once the view exists. The binding is
 * inflated in onCreateView and then used by onViewCreated, which sets the layout manager before
 * attaching the adapter.
 */
package be.misafen.sudinfo.androidApp.ui.section.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import be.misafen.sudinfo.androidApp.ui.BaseFragment
import be.misafen.sudinfo.androidApp.ui.article.activity.ArticlesActivity
import be.misafen.sudinfo.androidApp.ui.section.adapter.SimpleArticlesVariantAdapter
import be.misafen.sudinfo.androidApp.ui.section.component.DividerItemDecoration
import be.misafen.sudinfo.databinding.SectionSimpleFragmentBinding

class SectionSimpleFragment : BaseFragment() {
    companion object {
        private const val EXTRA_SECTION_TITLE = "EXTRA_SECTION_TITLE"
        fun newInstance(sectionTitle: String): SectionSimpleFragment {
            val fragment = SectionSimpleFragment()
            val args = Bundle()
            args.putString(EXTRA_SECTION_TITLE, sectionTitle)
            fragment.arguments = args

            return fragment
        }
    }

    private lateinit var binding : SectionSimpleFragmentBinding
    /**
     * The host sets this to receive the adapter position of a clicked article; while it is null,
     * clicks do nothing.
     */
    var onSelectionComplete: ((position: Int) -> Unit)? = null

    // Fragment title
    private val sectionTitle: String by lazy {
        // Throws if the fragment was not created through newInstance or the title key is absent.
        requireArguments().getString(EXTRA_SECTION_TITLE)
            ?: throw IllegalStateException("A section title should be provided")
    }

    private val adapter: SimpleArticlesVariantAdapter by lazy {
        SimpleArticlesVariantAdapter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SectionSimpleFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.sectionTitle.text = sectionTitle

        binding.simpleArticlesRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        configureSectionAdapter()
    }

    /**
     * Configure the article adapter and the associated [RecyclerView]
     */
    private fun configureSectionAdapter() {
        adapter.articleClickCallback = { _, position ->
            onSelectionComplete?.invoke(position)
        }

        binding.simpleArticlesRecyclerView.adapter = adapter
        binding.simpleArticlesRecyclerView.addItemDecoration(DividerItemDecoration(requireActivity()))

        // Init data
        val articles = (requireActivity() as ArticlesActivity).articlesList.takeIf { it.isNotEmpty() } ?: return
        adapter.items = articles
        adapter.notifyDataSetChanged()
    }
}
