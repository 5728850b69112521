/*
 * Converts a WallyTag into a Smart ad placement from its smart ids and google targets.
 */
package be.misafen.sudinfo.androidApp.extensions.kmp

import be.misafen.library.editorial.ads.wallytag.WallyTag
import com.smartadserver.android.library.model.SASAdPlacement

fun WallyTag.toSASAdPlacement(): SASAdPlacement {

    // Targets {a=1, b=2} give "a;1;, b;2;"; no targets give null.
    val keyValueTarget = google.targets.map { "${it.key};${it.value}" }.takeIf { it.isNotEmpty() }?.joinToString { "$it;" }

    return SASAdPlacement(
        smart.siteId,
        smart.pageId,
        smart.formatId,
        keyValueTarget
    )
}
