/*
 * Builds a new Ad with the same page, position and index but a replaced context.
 */
package be.misafen.sudinfo.androidApp.extensions.kmp

import be.misafen.library.editorial.ads.Ad

fun Ad.copyWithContext(context: String): Ad {

    return Ad(
        page = this.page,
        position = this.position,
        positionIndex = this.positionIndex,
        context = context
    )
}
