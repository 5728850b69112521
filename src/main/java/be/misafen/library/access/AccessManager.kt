package be.misafen.library.access

import be.misafen.library.core.access.entity.AccessType
import be.misafen.library.core.logger.Logger
import be.misafen.library.editorial.access.EditorialAccessConsumer
import be.misafen.library.editorial.entity.Article
import be.misafen.library.user.UserManager

/**
 * Decides whether the user may read an article: a free article is open to everyone; a paid one
 * is open to a signed-in user whose accesses include a news service (the full offer or the light
 * one). The accesses are loaded first when the signed-in user has none on the device yet.
 */
class AccessManager(private val userManager: UserManager) {

    suspend fun accessType(article: Article): AccessType {
        if (article.freeAccess) return AccessType.OPEN
        val login = userManager.getLogin()
        if (!userManager.isLogged() || login == null) return AccessType.LOGIN_REQUIRED
        if (userManager.getAccesses() == null) {
            runCatching { userManager.loadAccesses(login) }.onFailure { Logger.e("Accesses not loaded", it) }
        }
        return if (ARTICLE_SERVICES.any { userManager.hasAccessToService(it.service) }) AccessType.OPEN else AccessType.SUBSCRIPTION_REQUIRED
    }

    private companion object {
        val ARTICLE_SERVICES = listOf(EditorialAccessConsumer.SERVICE_NEWS, EditorialAccessConsumer.SERVICE_LIGHT_ENA)
    }
}
