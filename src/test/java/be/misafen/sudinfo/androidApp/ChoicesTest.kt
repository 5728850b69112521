/*
 * Robolectric tests of the home-screen choice use cases, each resolved from the app's own Kodein
 * container. The select use case turns an identifier into a choice, the saving use case stores it,
 * and the restore use case reads it back. Each test gets its use cases afresh through di, so they
 * work on whatever the running application holds.
 */
package be.misafen.sudinfo.androidApp

import androidx.test.core.app.ApplicationProvider
import be.misafen.sudinfo.androidApp.data.exceptions.ChoicesException
import be.misafen.sudinfo.androidApp.domain.interfaces.choice.IRestoreChoiceHomeScreenUseCase
import be.misafen.sudinfo.androidApp.domain.interfaces.choice.ISavingChoiceHomeScreenUseCase
import be.misafen.sudinfo.androidApp.domain.interfaces.choice.ISelectChoiceHomeScreenUseCase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChoicesTest {
    /** The app's own container, as SudinfoApplication builds it. */
    private val di get() = ApplicationProvider.getApplicationContext<SudinfoApplication>().di

    @Test
    fun startScreenChoiceIsSavedAndRestored() {
        val choice = di.direct.instance<ISelectChoiceHomeScreenUseCase>()("regions")
        di.direct.instance<ISavingChoiceHomeScreenUseCase>()(choice)
        // Restore may return null, so the identifier is read through a safe call before the
        // comparison.
        assertEquals("regions", di.direct.instance<IRestoreChoiceHomeScreenUseCase>().invoke()?.identifier)
    }

    @Test(expected = ChoicesException::class)
    fun anEmptyChoiceIsRefused() {
        // An empty identifier must be refused at selection with a ChoicesException, before
        // anything is saved.
        di.direct.instance<ISelectChoiceHomeScreenUseCase>()("")
    }

    @Test(expected = ChoicesException::class)
    fun restoringBeforeAnyChoiceFails() {
        // With no choice saved in this test's application, restoring must throw rather than return
        // null.
        di.direct.instance<IRestoreChoiceHomeScreenUseCase>().invoke()
    }
}
