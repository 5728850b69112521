package be.misafen.sudinfo.androidApp.domain.interfaces.storage

/**
 * This interface is parent to distinct storage command like write or read
 * For requesting storage data, use [IDatabase] or [INoDatabase]
 */
interface IStorage
