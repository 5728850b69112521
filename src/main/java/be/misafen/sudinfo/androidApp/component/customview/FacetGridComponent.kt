/*
 * Shows the app's facets as a two-column grid of colored squares and lets the user pick one.
 * `setupGrid` chooses the initially selected index, clears the grid, and waits for the next layout
 * pass so the view's size is known before sizing and adding one square per facet. A tap on a
 * square notifies the optional external listener, sends an analytics event, asks the hosting
 * `MainActivity` to show that facet, and moves the active highlight. The code relies on the grid's
 * child order matching the order of `facetsManager.getFacets()`.
 */
package be.misafen.sudinfo.androidApp.component.customview

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import be.misafen.library.core.logger.Logger
import be.misafen.library.facets.FacetsManager
import be.misafen.library.facets.entity.Facet
import be.misafen.library.user.analytics.PianoEvent
import be.misafen.sudinfo.androidApp.domain.interfaces.choice.IRestoreChoiceHomeScreenUseCase
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.ui.MainActivity
import be.misafen.sudinfo.androidApp.utils.ResourcesUtils
import be.misafen.sudinfo.databinding.FacetGridComponentBinding

import kotlin.math.ceil

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

class FacetGridComponent(context: Context, attr: AttributeSet) : LinearLayout(context, attr), DIAware {

    /**
     * Resolved from the nearest DI-aware context; the `by instance()` fields below are looked up
     * lazily on first use.
     */
    override val di: DI by closestDI(context)
    private val facetsManager: FacetsManager by instance()
    private val analyticsTracker: Tracker by instance()
    private val restoreChoiceHomeScreenUseCase: IRestoreChoiceHomeScreenUseCase by instance()

    private val binding = FacetGridComponentBinding.inflate(LayoutInflater.from(context), this, true)

    private var onSingleFacetClickListener: ((Int) -> Unit)? = null

    /**
     * Index into `facetsManager.getFacets()`, starting at 0; on a tap it is read to un-highlight
     * the old square before being overwritten.
     */
    var selectedFacetPosition: Int = 0

    init {
        orientation = VERTICAL
        binding.facetSelectorGrid
    }

    /**
     * Setup the colored grid.
     *
     * @param initialSelectedFacet Specifies how the default selected facet is found.
     * @param specificFacetPosition Indicates the position of a specific facet when the param
     * initialSelectedFacet is setted to SPECIFIC_FACET.
     */
    fun setupGrid(
        initialSelectedFacet: InitialSelectedFacet,
        specificFacetPosition: Int? = null
    ) {
        // With `SPECIFIC_FACET` and a null `specificFacetPosition`, the previous selection is
        // kept.
        selectedFacetPosition = when (initialSelectedFacet) {
            InitialSelectedFacet.CURRENT_FACET ->
                facetsManager.getFacets().indexOf(facetsManager.currentFacet)
            InitialSelectedFacet.PREFERRED_FACET ->
                facetsManager.getFacets().indexOf(facetFromStorage())
            InitialSelectedFacet.SPECIFIC_FACET ->
                specificFacetPosition ?: selectedFacetPosition
        }

        // Clears squares from an earlier call so calling `setupGrid` again rebuilds the grid
        // instead of appending to it.
        binding.facetSelectorGrid.removeAllViews()

        // Width and height are zero until layout, so sizing waits for this callback, which removes
        // itself so the squares are built only once per call.
        binding.facetSelectorGrid.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.facetSelectorGrid.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val size = computeSquareSize()
                facetsManager.getFacets().forEachIndexed { index, element ->
                    buildFacetSquare(context, element, index, size)
                }
            }

            private fun computeSquareSize(): Int {
                // Inside the anonymous listener these resolve to the enclosing
                // `FacetGridComponent`'s own size, not the inner grid's.
                val w = width
                val h = height
                Logger.d("Square container dimens : w = $w, h = $h")

                // Assumes two columns, e.g. 5 facets give ceil(2.5) = 3 rows; with w = 1000 and h
                // = 900 the limits are 300 high and 500 wide.
                val numberOfFacetRows = ceil(facetsManager.getFacets().size / 2.0).toInt()
                val maxSquareHeight = h / numberOfFacetRows
                val maxSquareWidth = w / 2
                Logger.d("Square dimens : w = $maxSquareWidth, h = $maxSquareHeight")

                // Takes the smaller limit so squares fit both ways; the example above yields 300.
                val squareSize = if (maxSquareHeight > maxSquareWidth) maxSquareWidth else maxSquareHeight
                Logger.d("Square retained size : $squareSize")
                return squareSize
            }
        })
    }

    /**
     * Returns the facet whose id matches the stored choice; a null response, no match or any
     * exception falls back to the first facet.
     */
    private fun facetFromStorage(): Facet = try {
        val response = restoreChoiceHomeScreenUseCase.invoke()
        facetsManager.getFacets().find {
            it.id == response?.identifier
        } ?: facetsManager.getFacets()[0]
    } catch (e: Exception) {
        e.printStackTrace()
        facetsManager.getFacets()[0]
    }

    private fun buildFacetSquare(
        context: Context,
        facet: Facet,
        facetPosition: Int,
        squareSize: Int
    ) {
        val facetSquare = FacetSquareComponent(context, squareSize = squareSize, position = facetPosition)
        facetSquare.id = View.generateViewId()

        val iconRes = ResourcesUtils.getDrawableByIdentifier(context.resources, facet.facetIconName, context.packageName)
        // `Color.parseColor` expects a string such as `#RRGGBB` or `#AARRGGBB`.
        val color = Color.parseColor(facet.primaryColor)
        val isSelected = facetsManager.getFacets()[selectedFacetPosition] == facet

        facetSquare.setAttrs(
            text = facet.name,
            iconDrawableId = iconRes,
            backgroundColor = color,
            position = facetPosition,
            active = isSelected
        )

        facetSquare.onFacetClickListener = object : FacetSquareComponent.OnFacetClickListener {
            // The old highlight must be cleared before `selectedFacetPosition` is reassigned,
            // because `updateSquare` is given the previous index.
            override fun onClick(position: Int) {
                onSingleFacetClickListener?.invoke(position)
                trackChoice(facetsManager.getFacets()[position].id)
                (getActivity() as? MainActivity)?.setCurrentFacetFragment(position, true)

                updateSquare(selectedFacetPosition, false)
                updateSquare(position, true)

                selectedFacetPosition = position
            }
        }

        binding.facetSelectorGrid.addView(facetSquare)
    }

    /**
     * Sends a fixed Piano event through the injected tracker.
     */
    private fun trackChoice(choice: String) {
        analyticsTracker.track(PianoEvent.CLICK_SETTINGS_HOME_CHOICE)
    }

    /**
     * Child index equals facet position because squares are added in facet order after
     * `removeAllViews`; the null check skips positions with no square yet, such as before the
     * first layout.
     */
    private fun updateSquare(position: Int, isActive: Boolean) {
        if (binding.facetSelectorGrid.getChildAt(position) != null) {
            val facetSquare = binding.facetSelectorGrid.getChildAt(position) as FacetSquareComponent
            facetSquare.setActive(isActive)
        }
    }

    fun setOnFacetClickListener(listener: (Int) -> Unit) {
        onSingleFacetClickListener = listener
    }

    /**
     * Walks the `ContextWrapper` chain because a view's context can wrap the activity, e.g. a
     * theme wrapper; returns null when no activity is found.
     */
    private fun getActivity(): Activity? {
        var context = this.context
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    enum class InitialSelectedFacet { CURRENT_FACET, PREFERRED_FACET, SPECIFIC_FACET }
}
