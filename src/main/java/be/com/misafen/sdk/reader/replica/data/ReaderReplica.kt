package be.com.misafen.sdk.reader.replica.data

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

import app.click.MissingClickCoordinatesException
import app.click.MissingFileException
import app.click.MissingPdfClickListenerException
import app.click.ReplicaException

import pdf.validatePdfFile

import be.com.misafen.sdk.reader.replica.data.logger.ReaderReplicaConfig
import be.com.misafen.sdk.reader.replica.domain.interfaces.OnPDFClickListener
import be.com.misafen.sdk.reader.replica.domain.interfaces.OnStateUpdatedListener
import be.com.misafen.sdk.reader.replica.domain.model.OrientationZoomConfig

import java.io.File

/**
 * Only Builder can create this, and the update methods change the var fields afterwards.
 */
class ReaderReplica private constructor(
    internal var mFile: File,
    internal val mEnableClick: Boolean,
    internal val mEnableZoom: Boolean,
    internal var mOnClickPDFListener: OnPDFClickListener?,
    internal var mCoordinates: Map<String, String>?,
    internal val mOrientationZoomConfig: OrientationZoomConfig,
    internal var mOnStateUpdatedListener: OnStateUpdatedListener?,
    internal val mBackgroundColor: Color
) {

    /**
     * Compose state, so readers recompose on change; only updateZoomState writes it.
     */
    internal var isZoomedIn by mutableStateOf(false)
        private set


    /**
     * Builder responsible for constructing a properly configured instance of [ReaderReplica].
     *
     * Use this builder to provide the required [file]. When clicks are enabled, an
     * [OnPDFClickListener] and the coordinates are required as well. Optional parameters can be
     * configured through their respective builder methods.
     *
     * Example usage:
     *
     * ```
     * val readerReplica = ReaderReplica.Builder()
     *     .setFile(pdfFile)
     *     .setCoordinates(coordinates)
     *     .addOnPDFClickListener(listener)
     *     .addOnStateUpdatedListener(listener)
     *     .build()
     * ```
     *
     * When [build] is called, this builder checks that a PDF file is set and valid and, when clicks
     * are enabled, that a click listener and coordinates are set. If validation fails, an exception
     * is thrown.
     *
     * Note: This class prevents direct instantiation. You must use the builder pattern to ensure
     * proper setup and to guarantee correctness of the input parameters.
     */
    class Builder {
        private var file: File? = null
        private var onPDFClickListener: OnPDFClickListener? = null
        /**
         * Clicks are on by default, so build needs a listener and coordinates unless
         * enableClick(false) is called.
         */
        private var enableClick: Boolean = true
        private var enableZoom: Boolean = true
        private var coordinates: Map<String, String>? = null
        private var orientationZoomConfig: OrientationZoomConfig = OrientationZoomConfig()
        private var onStateUpdatedListener: OnStateUpdatedListener? = null
        private var backgroundColor: Color = Color.White

        fun setFile(file: File) = apply { this.file = file }

        fun addOnPDFClickListener(listener: OnPDFClickListener) = apply { this.onPDFClickListener = listener }
        fun enableClick(enable:Boolean) = apply { this.enableClick = enable }
        fun enableZoom(enable:Boolean) = apply { this.enableZoom = enable }

        fun setBackgroundColor(color: Color) = apply { this.backgroundColor = color }

        /**
         * <p>
         * Set the coordinates of all the articles per page
         *
         * Note: these parameter is essential to enable click on zones
         *
         * @param collection the map of coordinates to set for PDF
         */
        fun setCoordinates(collection: Map<String, String>) = apply { this.coordinates = collection }

        // The flag is accepted but not forwarded to the configuration.
        fun setDebug(enable: Boolean) = apply { ReaderReplicaConfig }

        fun setOrientationZoomConfig(config: OrientationZoomConfig) = apply { this.orientationZoomConfig = config }

        fun setMaxZoomMultiplier(multiplier: Float) = apply { render.setMaxZoomMultiplier(multiplier) }
        fun setMaxRenderScale(scale: Float) = apply { render.setMaxRenderScale(scale) }

        fun addOnStateUpdatedListener(listener: OnStateUpdatedListener) = apply { this.onStateUpdatedListener = listener }
        /**
         * <p>
         * Perform build action to get the needed [ReaderReplica]
         *
         * @return the instance of [ReaderReplica]
         */
        fun build(): ReaderReplica {
            // The file checks run before the click checks, so a missing file is reported first
            // even when click inputs are missing too.
            val f = file ?: throw MissingFileException()
            f.validatePdfFile()
            // With clicks disabled, a null listener and null coordinates are both accepted.
            if (enableClick && (onPDFClickListener == null)) throw MissingPdfClickListenerException()
            if (enableClick && (coordinates == null)) throw MissingClickCoordinatesException()

            ReaderReplicaConfig.logger.d("*** SDK Reader Replica is initialised ***")
            return ReaderReplica(f, enableClick, enableZoom, onPDFClickListener, coordinates, orientationZoomConfig, onStateUpdatedListener, backgroundColor)
        }
    }

    /**
     * <p>
     * Update the normalised coordinates of the articles
     *
     * @param map an updated map of normalised coordinates of articles
     */
    fun updateCoordinates(map: Map<String, String>) {
        ReaderReplicaConfig.logger.d("***** actual map is $mCoordinates")
        // A later change to the caller's map after this call does not affect the stored
        // coordinates.
        this.mCoordinates = map.toMap() // Force copy
        ReaderReplicaConfig.logger.d("***** updated map $mCoordinates")
        // Called after the assignment, so the listener sees the new map.
        mOnStateUpdatedListener?.onCoordinatesUpdated()
    }

    /**
     * <p>
     * Update the listener responsible for listening on click events done on article's zones
     *
     * @param listener the new listener to set
     */
    fun updateOnClickPDFListener(listener: OnPDFClickListener) {
        // The parameter is non-null, so the click listener can be replaced here but never cleared.
        this.mOnClickPDFListener = listener
    }

    /**
     * <p>
     * Update the File to show
     *
     * @param file the new File to set
     * @throws ReplicaException if the Pdf File is not valid
     */
    fun updateFile(file: File) {
        // Validate before assigning, so on failure mFile keeps the old file and no listener is
        // notified.
        try {
            file.validatePdfFile()
        } catch (e: ReplicaException) {
            ReaderReplicaConfig.logger.d("updateFile error: ${e.message}")
            e.printStackTrace()
            // Rethrown after logging, so the caller still gets the original exception.
            throw e
        }

        this.mFile = file
        // Runs only after a valid file has been stored.
        mOnStateUpdatedListener?.onFileUpdated()
    }

    /**
     * Replaces any earlier listener; later file and coordinate updates notify only this one.
     */
    fun updateOnStateUpdatedListener(listener: OnStateUpdatedListener) {
        this.mOnStateUpdatedListener = listener
    }



    /**
     * Public read-only view of the zoom state.
     */
    fun isZoomed(): Boolean = isZoomedIn
    /**
     * Internal, so SDK code can change the zoom state and callers cannot.
     */
    internal fun updateZoomState(zoomed:Boolean){
        isZoomedIn = zoomed
    }
}
