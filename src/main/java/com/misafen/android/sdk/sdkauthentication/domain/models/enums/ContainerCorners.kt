package com.misafen.android.sdk.sdkauthentication.domain.models.enums

/**
 * Corner styles for the rounded shape of a container.
 */
enum class ContainerCorners{
    /**
     * Only the top corners are rounded; ROUND_ALL rounds all four.
     */
    ROUND_TOP,
    ROUND_ALL
}
