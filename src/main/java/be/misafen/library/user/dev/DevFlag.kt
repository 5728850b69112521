package be.misafen.library.user.dev

import be.misafen.library.core.dev.DevFlagInterface

/** The user library's developer switches. */
enum class DevFlag(override val key: String, override val defaultValue: Boolean) : DevFlagInterface {
    /** Use the stage environment for the user's web pages. */
    STAGE_USER("dev_stage_user", false),
}
