/*
 * Shows the first available newspaper as a Compose widget; a tap sends MainActivity to the
 * newspapers facet. Each display call builds a fresh NewspaperViewModel and starts its
 * initialisation. It then sets ComposeView content that observes the model's newspapers and isInit
 * LiveData. Once isInit is true, the composition asks the model for newspapers, and once a
 * non-empty list arrives, the widget is drawn.
 */
package be.misafen.sudinfo.androidApp.ui.section.viewholder.widget

import android.view.View

import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment

import be.misafen.library.editorial.entity.SectionItem
import be.misafen.sudinfo.androidApp.logic.FacetTags
import be.misafen.sudinfo.androidApp.ui.MainActivity
import be.misafen.sudinfo.androidApp.ui.compose.composables.widgets.NewspaperWidget
import be.misafen.sudinfo.androidApp.ui.compose.theme.SudInfoTheme
import be.misafen.sudinfo.androidApp.ui.section.viewholder.editorial.AbstractSectionItemViewHolder
import be.misafen.sudinfo.androidApp.ui.section.viewmodel.NewspaperViewModel

import org.kodein.di.DIAware

class WidgetNewspaperComposeViewHolder(itemView: View) : AbstractSectionItemViewHolder(itemView), DIAware {

    private lateinit var viewModel: NewspaperViewModel

    override fun display(fragment: Fragment, sectionItem: SectionItem) {
        viewModel = NewspaperViewModel(itemView.context)
        viewModel.initNewspapers(itemView.context)
        (itemView as ComposeView).setContent {
            val newspapers = viewModel.newspapers.observeAsState(emptyList())
            val isInit = viewModel.isInit.observeAsState(false)

            // This runs during every composition in which isInit is true, not just once.
            if (isInit.value) {
                viewModel.getNewspapers(itemView.context)
            }

            // A null or empty list renders nothing; for a list of three, only element 0 is shown.
            newspapers.value?.let { newspaper ->
                if (newspaper.isNotEmpty()) {
                    SudInfoTheme {
                        val onClick = remember(fragment) {
                            {
                                (fragment.requireActivity() as? MainActivity)?.redirectToFacet(FacetTags.NEWSPAPERS)
                                // The safe call yields Unit?, so the explicit Unit gives the
                                // lambda a plain Unit result.
                                Unit
                            }
                        }
                        NewspaperWidget(
                            newspaper = newspaper.first(),
                            onClick = onClick
                        )
                    }
                }
            }
        }
    }
}
