/*
 * Builds one square tile of a two-column, four-row facet grid. The constructor inflates the
 * layout, reads optional XML attributes, sizes the tile and staggers its slide-in animation by
 * position. setAttrs fills in text, icon and colour at runtime and then calls setActive. setActive
 * moves ConstraintLayout guidelines so that an active tile's card reaches the grid edge and an
 * inactive one is inset. Card clicks are forwarded to onFacetClickListener with a position index.
 */
package be.misafen.sudinfo.androidApp.component.customview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.animation.LayoutAnimationController
import android.widget.LinearLayout

import androidx.core.content.res.ResourcesCompat

import be.misafen.sudinfo.R
import be.misafen.sudinfo.databinding.FacetSquareComponentBinding

class FacetSquareComponent : LinearLayout {
    
    private var binding: FacetSquareComponentBinding
    
    /**
     * Pixel sizes read from dimension resources in the constructor. The outer margin is used on
     * tile edges at the grid border and the inner margin on the top and bottom of middle-row
     * tiles, both only while the tile is inactive.
     */
    private var outerGuidelineMargin = 0
    private var innerGuidelineMargin = 0
    
    /**
     * Slot index fixed at construction; the constructor derives the animation direction and delay
     * from it, and setActive picks which guidelines to move from it.
     */
    val position: Int
    
    /**
     * Optional; while it is null, card clicks do nothing.
     */
    var onFacetClickListener: OnFacetClickListener? = null
    
    constructor(context: Context, squareSize: Int, position: Int) : this(context, null, squareSize, position)
    
    constructor(context: Context, attrs: AttributeSet?, squareSize: Int, position: Int) : this(context, attrs, 0, squareSize, position) {
    
    }
    
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, squareSize: Int, position: Int) : super(context, attrs, defStyleAttr) {
        
        this.position = position
        
        val inflater = LayoutInflater.from(context)
        binding = FacetSquareComponentBinding.inflate(inflater, this, true)
        
        // Attributes are read inside the try below, and the array is recycled in finally even if
        // prepareView throws.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FacetSquareComponent)
        
        outerGuidelineMargin = context.resources.getDimension(R.dimen.facetSquare_outer_margin).toInt()
        innerGuidelineMargin = context.resources.getDimension(R.dimen.facetSquare_inner_margin).toInt()
        
        
        // Odd positions (right column) use one slide-in animation and even positions use the
        // other.
        val slideInAnim = AnimationUtils.loadAnimation(
            context, if (position % 2 != 0) R.anim.slide_left_start_enter else R.anim.slide_right_finish_enter
        )
        // Each slot starts 75 ms after the previous one, so position 3 waits 225 ms.
        slideInAnim.startOffset = position * 75L
        slideInAnim.interpolator = DecelerateInterpolator()
        
        val rootLayout = binding.root
        // The float is the controller's per-child delay, as a fraction of the animation's length.
        rootLayout.layoutAnimation = LayoutAnimationController(slideInAnim, ANIMATION_DURATION)
        
        try {
            // Without XML attributes, the text and icon stay as in the layout, the card takes the
            // slidingMenu_text colour, and the click position is -1.
            prepareView(
                typedArray.getString(R.styleable.FacetSquareComponent_text),
                typedArray.getDrawable(R.styleable.FacetSquareComponent_icon),
                typedArray.getColor(R.styleable.FacetSquareComponent_backgroundColor, ResourcesCompat.getColor(resources, R.color.slidingMenu_text, context.theme)),
                typedArray.getInt(R.styleable.FacetSquareComponent_position, -1)
            )
        } finally {
            typedArray.recycle()
        }
        
        // Makes the inflated root squareSize pixels on both sides.
        binding.root.layoutParams = LayoutParams(squareSize, squareSize)
    }
    
    /**
     * Resolves the icon against the current theme, then applies the same setup as the constructor
     * and refreshes the margins. A null active counts as inactive.
     */
    fun setAttrs(text: String, iconDrawableId: Int, backgroundColor: Int, position: Int, active: Boolean? = false) {
        val iconDrawable = ResourcesCompat.getDrawable(resources, iconDrawableId, context.theme)
        
        prepareView(text, iconDrawable, backgroundColor, position)
        setActive(active)
    }
    
    /**
     * A null text or icon leaves the current content unchanged, while the colour and click
     * listener are always replaced.
     */
    private fun prepareView(text: String?, iconDrawable: Drawable?, backgroundColor: Int, position: Int) {
        
        text?.let { binding.facetSquareTv.text = it }
        
        iconDrawable?.let { binding.facetSquareIcon.setImageDrawable(iconDrawable) }
        
        binding.squareCard.setCardBackgroundColor(backgroundColor)
        
        
        // The listener receives this parameter, not the position property, so the two can differ.
        // The listener is read at click time, so it may be set after this call.
        binding.squareCard.setOnClickListener { onFacetClickListener?.onClick(position) }
    }
    
    /**
     * Only the guidelines named for each slot are moved, and the others keep their layout values.
     * A position outside 0..7 changes no guideline.
     */
    fun setActive(active: Boolean? = false) {
        if (active == true) {
            // Active: the listed guidelines go to 0, so the card fills the tile to its edge on
            // those sides.
            when (this.position) {
                
                0 -> { // TOP LEFT
                    binding.guidelineFacetSquareLeft.setGuidelineBegin(0)
                    binding.guidelineFacetSquareTop.setGuidelineBegin(0)
                }
                1 -> { // TOP RIGHT
                    binding.guidelineFacetSquareRight.setGuidelineEnd(0)
                    binding.guidelineFacetSquareTop.setGuidelineBegin(0)
                }
                
                2,4 -> { // MIDDLE LEFT
                    binding.guidelineFacetSquareLeft.setGuidelineBegin(0)
                    binding.guidelineFacetSquareTop.setGuidelineBegin(0)
                    binding.guidelineFacetSquareBottom.setGuidelineEnd(0)
                }
                
                3,5 -> { // MIDDLE RIGHT
                    binding.guidelineFacetSquareTop.setGuidelineBegin(0)
                    binding.guidelineFacetSquareRight.setGuidelineEnd(0)
                    binding.guidelineFacetSquareBottom.setGuidelineEnd(0)
                }
                
                6 -> { // BOTTOM LEFT
                    binding.guidelineFacetSquareLeft.setGuidelineBegin(0)
                    binding.guidelineFacetSquareBottom.setGuidelineEnd(0)
                }
                
                7 -> { // BOTTOM RIGHT
                    binding.guidelineFacetSquareRight.setGuidelineEnd(0)
                    binding.guidelineFacetSquareBottom.setGuidelineEnd(0)
                }
            }
            
            
        } else {
            // Inactive: border-facing edges get the outer margin, and the top and bottom of middle
            // rows get the inner one. For example, slot 3 gets inner top and bottom margins and an
            // outer right margin.
            when (this.position) {
                
                0 -> { // TOP LEFT
                    binding.guidelineFacetSquareLeft.setGuidelineBegin(outerGuidelineMargin)
                    binding.guidelineFacetSquareTop.setGuidelineBegin(outerGuidelineMargin)
                }
                1 -> { // TOP RIGHT
                    binding.guidelineFacetSquareRight.setGuidelineEnd(outerGuidelineMargin)
                    binding.guidelineFacetSquareTop.setGuidelineBegin(outerGuidelineMargin)
                }
                
                2,4 -> { // MIDDLE LEFT
                    binding.guidelineFacetSquareLeft.setGuidelineBegin(outerGuidelineMargin)
                    binding.guidelineFacetSquareTop.setGuidelineBegin(innerGuidelineMargin)
                    binding.guidelineFacetSquareBottom.setGuidelineEnd(innerGuidelineMargin)
                }
                
                3,5 -> { // MIDDLE RIGHT
                    binding.guidelineFacetSquareTop.setGuidelineBegin(innerGuidelineMargin)
                    binding.guidelineFacetSquareRight.setGuidelineEnd(outerGuidelineMargin)
                    binding.guidelineFacetSquareBottom.setGuidelineEnd(innerGuidelineMargin)
                }
                
                6 -> { // BOTTOM LEFT
                    binding.guidelineFacetSquareLeft.setGuidelineBegin(outerGuidelineMargin)
                    binding.guidelineFacetSquareBottom.setGuidelineEnd(outerGuidelineMargin)
                }
                
                7 -> { // BOTTOM RIGHT
                    binding.guidelineFacetSquareRight.setGuidelineEnd(outerGuidelineMargin)
                    binding.guidelineFacetSquareBottom.setGuidelineEnd(outerGuidelineMargin)
                }
            }
        }
        
        // Elevation is set to 5 in both states.
        binding.squareCard.elevation = 5F
        
        
    }
    
    /**
     * Implemented by callers to learn which tile was tapped.
     */
    interface OnFacetClickListener {
        fun onClick(position: Int)
    }
    
    companion object {
        private const val ANIMATION_DURATION = 0.075f
        private const val DEFAULT_GUIDELINE_MARGIN = 0
    }
}
