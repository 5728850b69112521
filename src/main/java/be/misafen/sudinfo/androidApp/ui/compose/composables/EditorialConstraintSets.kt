/*
 * Builds the ConstraintLayout rules that place the parts of an editorial list cell, choosing one
 * layout per cell type. getConstraintSet is the only public entry point. It turns the cell type,
 * the screen size and flags for media enrichment, embed and label into a call to one private
 * builder. Each builder addresses children by string layout IDs such as "title", "image" and
 * "date", so the composable that applies the set must tag its children with the same IDs. All
 * spacing comes from the theme's dimensions values.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import be.misafen.sudinfo.androidApp.ui.compose.theme.dimensions
import be.misafen.sudinfo.androidApp.ui.compose.utils.isLargeScreen
import be.misafen.sudinfo.androidApp.ui.section.adapter.CellType

/**
 * Share of the parent width that the thumbnail takes in the normal layout. The title fills the
 * rest to its left, so 0.35 leaves about 65% of the width, minus two 16 margins, for text.
 */
private const val IMG_WIDTH_PERCENT = 0.35f

/**
 * Screen size is read here through isLargeScreen() and passed to the builders as a plain Boolean.
 * Every flag defaults to false, so a call with only cellType gets layouts without enrichment,
 * embed or label.
 */
@Composable
fun getConstraintSet(
    cellType: CellType,
    hasMediaEnrichment: Boolean = false,
    hasEmbed: Boolean = false,
    hasLabel: Boolean = false,
): ConstraintSet {

    // Each flag reaches only some builders. hasEmbed is read only by the normal and large layouts,
    // and hasLabel only by the two video layouts. Any cell type not listed gets an empty set, so
    // its children have no constraints and end up at the parent's top-start corner.
    return when (cellType) {
        // Both article types share the thumbnail-beside-title layout.
        CellType.ARTICLE_NORMAL,
        CellType.ARTICLE_CIBLE_TOP,
            -> normalConstraints(hasMediaEnrichment, hasEmbed, isLargeScreen())

        CellType.ARTICLE_LARGE -> largeConstraints(hasMediaEnrichment, hasEmbed)
        CellType.WIDGET_PLAYLIST -> cardConstraints(hasMediaEnrichment)
        CellType.LIVE_ARTICLE -> liveConstraintSet()
        CellType.WIDGET_VIDEOS_NORMAL -> videoCardConstraints(hasLabel)
        CellType.WIDGET_VIDEOS_LARGE -> videoLargeCardConstraints(hasLabel)
        CellType.WIDGET_NEWSPAPER -> newspaperWidgetConstraintSet(isLargeScreen())
        CellType.WIDGET_MARKETING -> marketingConstraints(isLargeScreen())
        else -> ConstraintSet {
        }
    }
}

/**
 * The image is pinned top-right at 35% width, and the title fills the gap between the left margin
 * and the image. The date, bookmark and, on small screens, the enrichment rest on the image's
 * bottom edge, so the text side ends level with the thumbnail.
 */
private fun normalConstraints(
    hasMediaEnrichment: Boolean,
    hasEmbed: Boolean,
    isLargeScreen: Boolean,
) = ConstraintSet {
    val title = createRefFor("title")
    val image = createRefFor("image")
    val pictogram = createRefFor("pictogram")
    // This ref uses the "tag" ID, the same ID the large and card layouts use for their category
    // element.
    val videoDuration = createRefFor("tag")
    val mediaEnrichment = createRefFor("mediaEnrichment")
    val date = createRefFor("date")
    val bookmark = createRefFor("bookmark")
    val embed = createRefFor("embed")

    constrain(title) {
        top.linkTo(parent.top)
        start.linkTo(parent.start, dimensions.dimen_16)
        // With fillToConstraints, the title's width follows the image's percent width, keeping a
        // 16 gap on each side.
        end.linkTo(image.start, dimensions.dimen_16)
        width = Dimension.fillToConstraints
    }
    constrain(image) {
        top.linkTo(parent.top)
        end.linkTo(parent.end, dimensions.dimen_16)
        width = Dimension.percent(IMG_WIDTH_PERCENT)
    }
    constrain(pictogram) {
        centerTo(image)
    }

    // Stretched across the image width and resting on its bottom edge, so it overlays the lower
    // strip of the thumbnail.
    constrain(videoDuration) {
        start.linkTo(image.start)
        end.linkTo(image.end)
        bottom.linkTo(image.bottom)
        width = Dimension.fillToConstraints
    }
    constrain(mediaEnrichment) {
        start.linkTo(parent.start, dimensions.dimen_16)
        // On large screens the enrichment moves 10 below the title instead of sitting on the
        // image's bottom line.
        if(isLargeScreen){
            top.linkTo(title.bottom, dimensions.dimen_10)
        } else {
            bottom.linkTo(image.bottom)
        }
    }
    constrain(date) {
        // With enrichment, the date starts 5 after it; otherwise it takes the same 16 left margin.
        // Its vertical anchor is the image bottom in every case, wherever the enrichment sits.
        if (hasMediaEnrichment) {
            start.linkTo(mediaEnrichment.end, dimensions.dimen_5)
        } else {
            start.linkTo(parent.start, dimensions.dimen_16)
        }
        bottom.linkTo(image.bottom)
    }
    constrain(bookmark) {
        end.linkTo(image.start, dimensions.dimen_16)
        // The margin is negated, so the bookmark is offset the opposite way from a normal bottom
        // margin.
        bottom.linkTo((image.bottom), (-dimensions.dimen_2))
    }

    // The embed is constrained only when requested. It hangs 12 below the date and spans the full
    // parent width without the 16 side margins.
    if (hasEmbed) {
        constrain(embed) {
            top.linkTo(date.bottom, dimensions.dimen_12)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
        }
    }
}


/**
 * Full-width image on top, the title 16 below it between 16 margins, then a meta row of
 * enrichment, date and bookmark, each 16 under the title.
 */
private fun largeConstraints(
    hasMediaEnrichment: Boolean,
    hasEmbed: Boolean,
) = ConstraintSet {
    val title = createRefFor("title")
    val image = createRefFor("image")
    val pictogram = createRefFor("pictogram")
    val mediaEnrichment = createRefFor("mediaEnrichment")
    val category = createRefFor("tag")
    val date = createRefFor("date")
    val bookmark = createRefFor("bookmark")
    val embed = createRefFor("embed")

    constrain(title) {
        top.linkTo(image.bottom, dimensions.dimen_16)
        start.linkTo(parent.start, dimensions.dimen_16)
        end.linkTo(parent.end, dimensions.dimen_16)
        width = Dimension.fillToConstraints
    }
    constrain(image) {
        top.linkTo(parent.top)
        end.linkTo(parent.end)
        start.linkTo(parent.start)
        width = Dimension.fillToConstraints
    }
    constrain(pictogram) {
        centerTo(image)
    }

    // Here the "tag" element sits in the image's top-left corner.
    constrain(category) {
        start.linkTo(image.start)
        top.linkTo(image.top)
    }

    // Both branches also get the top link to the title below. When there is no enrichment, that
    // link is the date's only vertical anchor.
    constrain(date) {
        if (hasMediaEnrichment) {
            start.linkTo(mediaEnrichment.end, dimensions.dimen_5)
            centerVerticallyTo(mediaEnrichment)
        } else {
            start.linkTo(parent.start, dimensions.dimen_16)
        }
        top.linkTo(title.bottom, dimensions.dimen_16)
    }

    // This block comes after the date's block even though the date refers to it. Order does not
    // matter, because every ref is created by ID before any constrain call.
    constrain(mediaEnrichment) {
        start.linkTo(parent.start, dimensions.dimen_16)
        top.linkTo(title.bottom, dimensions.dimen_16)
    }
    // Sits at the right edge of the meta row, level with the enrichment and date tops.
    constrain(bookmark) {
        end.linkTo(parent.end, dimensions.dimen_16)
        top.linkTo(title.bottom, dimensions.dimen_16)

    }

    if (hasEmbed) {
        constrain(embed) {
            // In this layout the embed hangs from the bookmark rather than from the date.
            top.linkTo(bookmark.bottom, dimensions.dimen_12)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
        }
    }
}

/**
 * Same skeleton as the large layout, without bookmark or embed. The "tag" element sits on the
 * image's bottom-left corner instead of its top.
 */
private fun cardConstraints(hasMediaEnrichment: Boolean) = ConstraintSet {
    val title = createRefFor("title")
    val image = createRefFor("image")
    val pictogram = createRefFor("pictogram")
    val mediaEnrichment = createRefFor("mediaEnrichment")
    val category = createRefFor("tag")
    val date = createRefFor("date")

    constrain(title) {
        top.linkTo(image.bottom, dimensions.dimen_16)
        start.linkTo(parent.start, dimensions.dimen_16)
        end.linkTo(parent.end, dimensions.dimen_16)
        width = Dimension.fillToConstraints
    }
    constrain(image) {
        top.linkTo(parent.top)
        end.linkTo(parent.end)
        start.linkTo(parent.start)
        width = Dimension.fillToConstraints
    }
    constrain(pictogram) {
        centerTo(image)
    }

    constrain(category) {
        start.linkTo(image.start)
        bottom.linkTo(image.bottom)
    }

    constrain(date) {
        if (hasMediaEnrichment) {
            start.linkTo(mediaEnrichment.end, dimensions.dimen_5)
            centerVerticallyTo(mediaEnrichment)
        } else {
            start.linkTo(parent.start, dimensions.dimen_16)
        }
        top.linkTo(title.bottom, dimensions.dimen_16)
    }

    constrain(mediaEnrichment) {
        start.linkTo(parent.start, dimensions.dimen_16)
        top.linkTo(title.bottom, dimensions.dimen_16)
    }
}

/**
 * Timeline-style row. The "icon" element sits 25 from the left and 8 from the top, and the date is
 * centred beside it. The image starts under the date, aligned to the date's start.
 */
private fun liveConstraintSet() = ConstraintSet {
    val image = createRefFor("image")
    val title = createRefFor("title")
    val sportTag = createRefFor("icon")
    val date = createRefFor("date")
    val playLine = createRefFor("divider")

    constrain(sportTag) {
        start.linkTo(parent.start, dimensions.dimen_25)
        top.linkTo(parent.top, dimensions.dimen_8)
    }

    constrain(date) {
        start.linkTo(sportTag.end, dimensions.dimen_8)
        centerVerticallyTo(sportTag)
    }

    constrain(image) {
        start.linkTo(date.start)
        top.linkTo(date.bottom, dimensions.dimen_10)
    }

    // The divider runs from 10 under the icon down to the image bottom, centred on the icon.
    // fillToConstraints makes its height stretch over that span.
    constrain(playLine) {
        top.linkTo(sportTag.bottom, dimensions.dimen_10)
        centerHorizontallyTo(sportTag)
        bottom.linkTo(image.bottom)
        height = Dimension.fillToConstraints
    }

    // Top and bottom are linked to the image with fillToConstraints, so the title's box is exactly
    // the image height and long text cannot push the row taller.
    constrain(title) {
        start.linkTo(image.end, dimensions.dimen_12)
        end.linkTo(parent.end, dimensions.dimen_16)
        top.linkTo(image.top)
        bottom.linkTo(image.bottom)
        height = Dimension.fillToConstraints
        width = Dimension.fillToConstraints
    }
}

/**
 * Full-width image, the title 10 below it with no side margins, and the "time" label 7 in from the
 * image's bottom-right corner.
 */
private fun videoCardConstraints(hasLabel: Boolean) = ConstraintSet {
    val title = createRefFor("title")
    val image = createRefFor("image")
    val pictogram = createRefFor("pictogram")
    val date = createRefFor("date")
    val timing = createRefFor("time")
    val author = createRefFor("author")

    constrain(image) {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        width = Dimension.fillToConstraints
    }

    constrain(title) {
        top.linkTo(image.bottom, dimensions.dimen_10)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        width = Dimension.fillToConstraints
    }

    constrain(pictogram) {
        centerTo(image)
    }

    constrain(timing) {
        end.linkTo(image.end, dimensions.dimen_7)
        bottom.linkTo(image.bottom, dimensions.dimen_7)
    }

    // The author ref is constrained only when hasLabel is set, matching the date's start choice
    // below.
    if (hasLabel) {
        constrain(author) {
            start.linkTo(parent.start)
            top.linkTo(title.bottom, dimensions.dimen_20)
            bottom.linkTo(parent.bottom, dimensions.dimen_16)
        }
    }

    // The date follows the author with no gap when there is a label, otherwise it starts at the
    // parent's edge. Like the author, it links its top 20 under the title and its bottom 16 above
    // the parent, so both sit centred in that band.
    constrain(date) {
        start.linkTo(if (hasLabel) author.end else parent.start)
        top.linkTo(title.bottom, dimensions.dimen_20)
        bottom.linkTo(parent.bottom, dimensions.dimen_16)
    }
}

/**
 * Same structure as the small video card, but the title has 16 side margins, there are 16 above
 * it, and the time label is 8 from the image corner.
 */
private fun videoLargeCardConstraints(hasLabel: Boolean) = ConstraintSet {
    val title = createRefFor("title")
    val image = createRefFor("image")
    val pictogram = createRefFor("pictogram")
    val date = createRefFor("date")
    val timing = createRefFor("time")
    val author = createRefFor("author")

    constrain(image) {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        width = Dimension.fillToConstraints
    }

    constrain(title) {
        top.linkTo(image.bottom, dimensions.dimen_16)
        start.linkTo(parent.start, dimensions.dimen_16)
        end.linkTo(parent.end, dimensions.dimen_16)
        width = Dimension.fillToConstraints
    }

    constrain(pictogram) {
        centerTo(image)
    }

    constrain(timing) {
        end.linkTo(image.end, dimensions.dimen_8)
        bottom.linkTo(image.bottom, dimensions.dimen_8)
    }

    if (hasLabel) {
        constrain(author) {
            start.linkTo(parent.start, dimensions.dimen_16)
            top.linkTo(title.bottom, dimensions.dimen_20)
            bottom.linkTo(parent.bottom, dimensions.dimen_16)
        }
    }

    constrain(date) {
        start.linkTo(if (hasLabel) author.end else parent.start)
        top.linkTo(title.bottom, dimensions.dimen_20)
        bottom.linkTo(parent.bottom, dimensions.dimen_16)
    }
}

/**
 * The image sits at the left, centred vertically. The title and date stack 23 to its right, with
 * the title's top margin 24 on large screens and 40 otherwise. The button is aligned under the
 * date's start, 8 or 4 below it.
 */
private fun newspaperWidgetConstraintSet(isLargeScreen: Boolean) = ConstraintSet {
    val image = createRefFor("image")
    val title = createRefFor("title")
    val date = createRefFor("date")
    val button = createRefFor("button")

    constrain(image) {
        start.linkTo(parent.start)
        centerVerticallyTo(parent)
    }

    constrain(title) {
        start.linkTo(image.end, dimensions.dimen_23)
        top.linkTo(parent.top, if (isLargeScreen) dimensions.dimen_24 else dimensions.dimen_40)
    }

    constrain(date) {
        start.linkTo(image.end, dimensions.dimen_23)
        top.linkTo(title.bottom)
    }

    constrain(button) {
        top.linkTo(date.bottom, if (isLargeScreen) dimensions.dimen_8 else dimensions.dimen_4)
        start.linkTo(date.start)
    }
}

/**
 * The icon sits at the left and the button at the right, both centred vertically. On large screens
 * the title and description share one centred line, with the description 30 after the title.
 * Otherwise they stack from the top, both starting 16 after the icon.
 */
private fun marketingConstraints(isLargeScreen: Boolean) = ConstraintSet {
    val icon = createRefFor("icon")
    val title = createRefFor("title")
    val description = createRefFor("description")
    val button = createRefFor("button")

    constrain(icon) {
        start.linkTo(parent.start)
        centerVerticallyTo(parent)
    }

    constrain(title) {
        if (isLargeScreen) {
            centerVerticallyTo(parent)
        } else {
            top.linkTo(parent.top)
        }
        start.linkTo(icon.end, dimensions.dimen_16)
    }

    constrain(description) {
        if (isLargeScreen) {
            centerVerticallyTo(parent)
            start.linkTo(title.end, dimensions.dimen_30)
        } else {
            top.linkTo(title.bottom)
            start.linkTo(icon.end, dimensions.dimen_16)
        }
    }

    constrain(button) {
        end.linkTo(parent.end)
        centerVerticallyTo(parent)
    }
}
