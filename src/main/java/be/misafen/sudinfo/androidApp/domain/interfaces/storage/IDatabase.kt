package be.misafen.sudinfo.androidApp.domain.interfaces.storage

/**
 * Use as a sub class of [IStorage]
 * This represent data save in local storage (as SQL database)
 */
interface IDatabase: IStorage {
}
