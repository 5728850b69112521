package be.misafen.library.editorial.dev

import be.misafen.library.core.dev.DevFlagInterface

/** Developer switches of the editorial library. */
enum class DevFlag(override val key: String) : DevFlagInterface {
    /** Editorial requests go to the stage site instead of production. */
    STAGE_EDITORIAL("stage_editorial"),
    /** Ads are asked from the stage ad set-up. */
    STAGE_ADS("stage_ads"),
    /** Test ad units instead of the real ones. */
    STAGE_TEST_ADS("stage_test_ads"),
}
