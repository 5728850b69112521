/*
 * Describes one facet choice by id, resource enum, name and a string-typed color.
 */
package be.misafen.sudinfo.androidApp.domain.entity

import be.misafen.sudinfo.androidApp.domain.enums.FacetChoiceResource

data class FacetChoice(
    val id: String,
    val resourceId: FacetChoiceResource,
    val name: String,
    val color: String,
)
