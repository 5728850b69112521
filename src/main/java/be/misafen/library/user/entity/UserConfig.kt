package be.misafen.library.user.entity

/** User-side settings: the cookie handed to the stage sites while a stage dev flag is on. */
data class UserConfig(
    val cookieStage: String,
)
