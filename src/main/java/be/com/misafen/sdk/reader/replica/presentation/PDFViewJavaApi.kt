/*
 * Wraps the PDFView composable in a @JvmStatic method on an object, so Java code can call it
 * statically with a ReaderReplica.
 */
package be.com.misafen.sdk.reader.replica.presentation

import androidx.compose.runtime.Composable
import be.com.misafen.sdk.reader.replica.data.ReaderReplica

object PDFViewJavaApi {
    @Composable
    @JvmStatic
    fun setPDF(replica: ReaderReplica) {
        PDFView(replica = replica)
    }
}
