/*
 * Turns library facets into app facet choices: filters them to ids named in FacetChoices, pairs
 * them into indexed rows, and maps each id to a FacetChoiceResource.
 */
package be.misafen.sudinfo.androidApp.extensions

import be.misafen.library.facets.entity.Facet
import be.misafen.sudinfo.androidApp.domain.entity.FacetChoice
import be.misafen.sudinfo.androidApp.domain.enums.FacetChoiceResource
import java.util.Locale

/**
 * Matching ignores case, so an id "Sports" is kept; input order is preserved.
 */
fun List<Facet>.giveMeChoices(): List<Facet> {
    val keys = FacetChoices.entries.map { it.name.lowercase(Locale.ROOT) }.toSet()
    return filter { it.id.lowercase(Locale.ROOT) in keys }
}

/**
 * Keeps facets whose id equals a lowercase enum name, then chunks them by two: five matches give
 * {0: [a, b], 1: [c, d], 2: [e]}, so the last row may hold one.
 */
fun List<Facet>.toMapChoices(): Map<Int, List<FacetChoice>> {
    val keys = FacetChoices.entries.map { it.name.lowercase(Locale.ROOT) }
    return this.filter { it.id in keys }
        .chunked(2)
        .mapIndexed { index, facets -> index to facets.toFacetChoices() }
        .toMap()
}

fun List<Facet>.toFacetChoices(): List<FacetChoice> = map { it.toFacetChoice() }

fun Facet.toFacetChoice(): FacetChoice {
    val resource = when (this.id.lowercase(Locale.ROOT)) {
        FacetChoices.SUDINFO.name.lowercase(Locale.ROOT)-> FacetChoiceResource.MAIN
        FacetChoices.REGIONS.name.lowercase(Locale.ROOT)-> FacetChoiceResource.REGIONS
        FacetChoices.SPORTS.name.lowercase(Locale.ROOT)-> FacetChoiceResource.SPORTS
        FacetChoices.NEWSPAPERS.name.lowercase(Locale.ROOT)-> FacetChoiceResource.NEWSPAPERS
        else -> FacetChoiceResource.MAIN
    }
    return FacetChoice(this.id, resource, this.name, this.primaryColor)
}
