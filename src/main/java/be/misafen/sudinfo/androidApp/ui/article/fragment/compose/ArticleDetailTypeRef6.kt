/*
 * Captures the type DevFlagsManager so Kodein can resolve its binding.
 */
package be.misafen.sudinfo.androidApp.ui.article.fragment.compose

import be.misafen.library.core.dev.DevFlagsManager
import org.kodein.type.TypeReference

internal class ArticleDetailTypeRef6 : TypeReference<DevFlagsManager>()
