package be.misafen.sudinfo.androidApp.domain.interfaces

/**
 * Use to store and get items' ViewModels
 */
interface IItemViewModelMng : IItemViewModelSave, IItemViewModelGet
