/*
 * Holds one optional auth builder, which stays null until assigned.
 */
package be.misafen.sudinfo.androidApp.data.manager

import com.misafen.android.sdk.sdkauthentication.data.webview.builder.MisafenAuthBuilder

class BuilderManager {
    var mMisafenAuthBuilder: MisafenAuthBuilder? = null
}
