package be.misafen.library.facets.dev

import be.misafen.library.core.dev.DevFlagInterface

/**
 * Developer switches of the facets module.
 */
enum class DevFlag(override val key: String) : DevFlagInterface {
    /** Facets and tabs come from the stage back end. */
    STAGE_FACETS("facets_stage")
}
