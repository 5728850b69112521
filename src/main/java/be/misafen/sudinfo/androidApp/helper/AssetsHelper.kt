/*
 * Reads a whole asset file at a path into one string, and use closes the reader even when reading
 * fails.
 */
package be.misafen.sudinfo.androidApp.helper

import android.content.res.AssetManager
import be.misafen.library.core.utils.application

class AssetsHelper {
    companion object {
        fun getStringFromAsset(assetsManager: AssetManager, path: String): String {
            return application.assets.open(path).bufferedReader().use { it.readText() }
        }
    }
}
