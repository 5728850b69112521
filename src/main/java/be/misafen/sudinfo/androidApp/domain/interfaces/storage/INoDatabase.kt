package be.misafen.sudinfo.androidApp.domain.interfaces.storage

import be.misafen.sudinfo.androidApp.data.exceptions.ChoicesException
import be.misafen.sudinfo.androidApp.domain.entity.ChoiceHomeScreen

/**
 * Use as a sub class of [IStorage]
 * This represent data save in local storage (as properties)
 */
interface INoDatabase: IStorage {
    /**
     * write accepts a null choice; read may return null or throw ChoicesException.
     */
    fun write(choice: ChoiceHomeScreen?, key: String): Boolean
    @Throws(ChoicesException::class)
    fun read(key: String): ChoiceHomeScreen?
}
