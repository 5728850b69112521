/*
 * Seeds one downloaded newspaper, then confirms the downloaded-newspapers purge in StorageActivity
 * and checks that its records and files are gone. The seed is a zip file, an unzipped folder
 * holding a page, and a record in each of the two purchases tables of DBNewspapersManager. The
 * Compose row opens a MaterialDialog, which is reached through ShadowDialog. Its positive button
 * starts the purge, which is not done when the click returns, so the test polls until it finishes.
 */
package be.misafen.sudinfo.androidApp.settings

import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import be.misafen.sudinfo.androidApp.AppTest
import be.misafen.sudinfo.androidApp.ui.settings.customize.StorageActivity
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.telritec.mobile.news.entity.replica.REPNewspaper
import com.telritec.mobile.news.manager.replica.DBNewspapersManager
import com.telritec.mobile.news.manager.replica.DBNewspapersManager.DB
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class StorageTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun confirmingPurgesTheDownloadedNewspapers() {
        val files = ApplicationProvider.getApplicationContext<android.app.Application>().filesDir
        // A newspaper as the reader's download stores it: its zip, its unzipped pages, both records.
        val zip = File(files, "news_1.zip").apply { writeText("zip") }
        // The folder holds a file, so the purge has to remove a non-empty directory for the final
        // check to pass.
        val pages = File(files, "news_1").apply { mkdirs(); File(this, "page1.pdf").writeText("pdf") }
        val newspaper = REPNewspaper().apply {
            id = "news_1"
            zipAbsolutePath = zip.path
            unzippedFilesFolderAbsolutePath = pages.path
        }
        DBNewspapersManager.add(DB.PURCHASES_FULL_NEWSPAPERS, newspaper)
        // A second REPNewspaper built from the first goes into the empty-newspapers table, so the
        // purge is checked on both tables.
        DBNewspapersManager.add(DB.PURCHASES_EMPTY_NEWSPAPERS, REPNewspaper(newspaper))

        ActivityScenario.launch(StorageActivity::class.java).use {
            compose.onNodeWithText("Journaux téléchargés").performClick()
            (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE)!!.performClick()
            // Polls for up to 10 000 ms, idling the main looper so posted callbacks run and
            // sleeping 50 ms between rounds. It stops as soon as the full table is empty, and the
            // assertions below report anything left over.
            val end = System.currentTimeMillis() + 10_000
            while (DBNewspapersManager.count(DB.PURCHASES_FULL_NEWSPAPERS) > 0 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
            // The empty table is asserted too, although the loop waited only on the full one.
            assertEquals(0, DBNewspapersManager.count(DB.PURCHASES_EMPTY_NEWSPAPERS))
            assertEquals(0, DBNewspapersManager.count(DB.PURCHASES_FULL_NEWSPAPERS))
            assertFalse(zip.exists() || pages.exists())
        }
    }
}
