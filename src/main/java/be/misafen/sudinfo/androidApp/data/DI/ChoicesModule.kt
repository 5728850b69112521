/*
 * Wires home-screen choice storage and three choice use cases into a Kodein module as lazily built
 * singletons, with each instance() argument resolved by type from the importing container.
 */
package be.misafen.sudinfo.androidApp.data.DI

import be.misafen.sudinfo.androidApp.data.storage.ChoicesSharedPreferences
import be.misafen.sudinfo.androidApp.domain.interfaces.choice.IRestoreChoiceHomeScreenUseCase
import be.misafen.sudinfo.androidApp.domain.interfaces.choice.ISavingChoiceHomeScreenUseCase
import be.misafen.sudinfo.androidApp.domain.interfaces.choice.ISelectChoiceHomeScreenUseCase
import be.misafen.sudinfo.androidApp.domain.interfaces.storage.IStorage
import be.misafen.sudinfo.androidApp.domain.usecases.RestoreChoiceHomeScreenUseCase
import be.misafen.sudinfo.androidApp.domain.usecases.SavingChoiceHomeScreenUseCase
import be.misafen.sudinfo.androidApp.domain.usecases.SelectChoiceHomeScreenUseCase
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

val choicesModule = DI.Module("choices-module") {
    // Any IStorage lookup in the container receives this one preferences-backed object, and its
    // constructor argument needs a binding elsewhere.
    bind<IStorage>() with singleton {
        ChoicesSharedPreferences(instance())
    }

    bind<ISelectChoiceHomeScreenUseCase>() with singleton {
        SelectChoiceHomeScreenUseCase()
    }

    // Like the restore binding below, its dependency is resolved by parameter type when this
    // singleton is first requested.
    bind<ISavingChoiceHomeScreenUseCase>() with singleton {
        SavingChoiceHomeScreenUseCase(instance())
    }

    bind<IRestoreChoiceHomeScreenUseCase>() with singleton {
        RestoreChoiceHomeScreenUseCase(instance())
    }
}
