package be.misafen.sudinfo.androidApp

import be.misafen.stub.backend.BackendServer
import org.junit.BeforeClass
import java.io.File
import java.nio.file.Files
import java.security.Security
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Base of the tests that start the app: the stand-in back end runs on a free loopback port and
 * the app's one back-end setting (`backend.url`) points at it before the Application starts; the
 * device's key store is stood in for by [DeviceKeyStore].
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        lateinit var backend: BackendServer

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = BackendServer.start()
            System.setProperty("backend.url", backend.baseUrl())
            if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(DeviceKeyStore())
        }

        /**
         * Starts another back end over a copy of the stand-in's data in which the file [name] is
         * [edited], and points the app at it.
         */
        fun backendWith(name: String, edited: (String) -> String): BackendServer {
            val data = Files.createTempDirectory("backend")
            File("stubs/backend/data").copyRecursively(data.toFile())
            val file = data.resolve(name).toFile()
            file.writeText(edited(file.readText()))
            System.setProperty("backend.data", data.toString())
            val server = BackendServer.start()
            System.clearProperty("backend.data")
            System.setProperty("backend.url", server.baseUrl())
            return server
        }
    }
}

/** A tap on the link [url] in a web view, as the web view hands it to its client. */
fun linkTap(url: String): android.webkit.WebResourceRequest = object : android.webkit.WebResourceRequest {
    override fun getUrl() = android.net.Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}
