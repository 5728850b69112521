package be.misafen.sudinfo.androidApp

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import be.misafen.sudinfo.androidApp.data.DI.choicesModule
import be.misafen.sudinfo.androidApp.data.exceptions.ChoicesException
import be.misafen.sudinfo.androidApp.domain.interfaces.choice.IRestoreChoiceHomeScreenUseCase
import be.misafen.sudinfo.androidApp.domain.interfaces.choice.ISavingChoiceHomeScreenUseCase
import be.misafen.sudinfo.androidApp.domain.interfaces.choice.ISelectChoiceHomeScreenUseCase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.singleton
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChoicesTest {
    private val di = DI {
        bind<Context>() with singleton { ApplicationProvider.getApplicationContext<Context>() }
        import(choicesModule)
    }

    @Test
    fun startScreenChoiceIsSavedAndRestored() {
        val choice = di.direct.instance<ISelectChoiceHomeScreenUseCase>()("regions")
        di.direct.instance<ISavingChoiceHomeScreenUseCase>()(choice)
        assertEquals("regions", di.direct.instance<IRestoreChoiceHomeScreenUseCase>().invoke()?.identifier)
    }

    @Test(expected = ChoicesException::class)
    fun anEmptyChoiceIsRefused() {
        di.direct.instance<ISelectChoiceHomeScreenUseCase>()("")
    }

    @Test(expected = ChoicesException::class)
    fun restoringBeforeAnyChoiceFails() {
        di.direct.instance<IRestoreChoiceHomeScreenUseCase>().invoke()
    }
}
