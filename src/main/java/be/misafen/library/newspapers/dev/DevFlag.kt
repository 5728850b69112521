package be.misafen.library.newspapers.dev

import be.misafen.library.core.dev.DevFlagInterface

/**
 * Developer switches of the newspapers module.
 */
enum class DevFlag(override val key: String) : DevFlagInterface {
    /** The newspaper list comes from the stage back end. */
    STAGE_NEWSPAPERS("newspapers_stage")
}
