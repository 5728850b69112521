package be.misafen.library.user.dev

import be.misafen.library.core.dev.DevFlagInterface

/**
 * Developer switches of the user module.
 */
enum class DevFlag(override val key: String) : DevFlagInterface {
    /** The user's web pages (partner sign-in processes) come from the stage sites. */
    STAGE_USER("user_stage")
}
