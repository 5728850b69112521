/*
 * Captures the type Tracker so Kodein can resolve its binding.
 */
package be.misafen.sudinfo.androidApp.ui.article.fragment.compose

import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import org.kodein.type.TypeReference

internal class ArticleDetailTypeRef3 : TypeReference<Tracker>()
