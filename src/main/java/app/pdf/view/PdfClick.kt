package app.pdf.view

import be.com.misafen.sdk.reader.replica.domain.interfaces.OnPDFClickListener
import be.com.misafen.sdk.reader.replica.domain.model.ArticleZone

/**
 * Finds the first [ArticleZone] whose zone rectangle contains the given click position.
 *
 * @param articles The list of article zones to search through.
 * @param x The x-coordinate of the click position.
 * @param y The y-coordinate of the click position.
 * @param width The width of the PDF page.
 * @param height The height of the PDF page.
 * @return The zone containing the click point, or null if none matched.
 */
internal fun findClickedArticle(
    articles: List<ArticleZone>,
    x: Float,
    y: Float,
    width: Int,
    height: Int
): ArticleZone? =
    articles.firstOrNull { zone ->
        zone.allCoordinates.any { coordinates ->
            x >= coordinates[0] * width &&
                    x <= coordinates[2] * width &&
                    y >= coordinates[1] * height &&
                    y <= coordinates[3] * height
        }
    }

/**
 * Notifies the [OnPDFClickListener] when a PDF click event occurs.
 *
 * @param listener The listener to notify of PDF click events.
 * @param pageIndex The index of the PDF page.
 * @param articleIndex The index of the article.
 * @param x The x-coordinate of the click in PDF view coordinates.
 * @param y The y-coordinate of the click in PDF view coordinates.
 * @param zoomLevel The current zoom level of the PDF view.
 * @param normalisedCoordinates The normalised click coordinates.
 */
internal fun notifyPDFClick(
    listener: OnPDFClickListener,
    pdfWidth: Int,
    pdfHeight: Int,
    pdfClickedCoordX: Float,
    pdfClickedCoordY: Float,
    pdfScale: Float,
    articleCoordinateValue: String
) {
    // All values are forwarded unchanged and in the same order; nothing here converts between view
    // and page coordinates, so callers must pass them already in the form the listener expects.
    listener.onPDFClicked(pdfWidth, pdfHeight, pdfClickedCoordX, pdfClickedCoordY, pdfScale, articleCoordinateValue)
}
