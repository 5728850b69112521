/*
 * Builds a map from edition id to the newspapers of that edition, reading a listing XML document
 * by plain tag name. A date element sets the date stamped on every following edition and
 * supplement until the next date element. Each edition element starts a new current newspaper, and
 * each supplement element is attached to the most recent edition. At the edition's end tag, that
 * newspaper is added to the map under its edition id. The constructor resolves the downloads
 * directory once; when external storage is unmounted, that path stays null and no local file paths
 * are set on the newspapers.
 */
package com.telritec.mobile.news.parser.replica;

import android.content.Context;

import com.telritec.mobile.common.exception.ExternalStorageUnmountedException;
import com.telritec.mobile.common.helper.AppHelper;
import com.telritec.mobile.common.parser.AbstractXMLParser;
import com.telritec.mobile.news.app.AppConfigurator;
import com.telritec.mobile.news.entity.replica.REPNewspaper;
import com.telritec.mobile.news.helper.util.ExceptionHelper;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Parser for a replica Newspaper Xml entities file.
 * 
 */
public class REPNewspapersParser extends AbstractXMLParser<HashMap<String, List<REPNewspaper>>> {

    private static final String TAG = REPNewspapersParser.class.getSimpleName();

    private REPNewspaper mCurrentNewspaper = null;

    /**
     * Shared by every edition and supplement parsed until the next date element.
     */
    private Date mCurrentDate;

    /**
     * Stays null when external storage is unmounted, which turns off local path building in
     * setCommonAttributes.
     */
    private String mDownloadDirectoryAbsolutePath = null;

    private Context mContext;

    private Locale mLocale;

    /**
     * Constructor
     * @param context App context
     */
    public REPNewspapersParser(Context context) {
        super(new HashMap<>(), false);
        mContext = context;
        mLocale = AppConfigurator.getLocale();

        try {
            mDownloadDirectoryAbsolutePath = AppHelper.getDownloadsDirectory(mContext).getAbsolutePath();
        } catch (ExternalStorageUnmountedException e) {
            ExceptionHelper.handleException(TAG, e, false);
        }
    }

    @Override
    protected void startElement(String currentTag, Map<String, String> attributes) {
        // If there has been  an error treating the list, continue with next one
        try {
            if ("date".equals(currentTag)) {
                // Date node
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", mLocale);
                // The value is read as eight digits of year, month and day. On a ParseException,
                // the previous date is kept for the elements that follow.
                mCurrentDate = formatter.parse(attributes.get("value"));
            } else if ("edition".equals(currentTag)) {
                // Edition node
                mCurrentNewspaper = new REPNewspaper();
                setCommonAttributes(attributes, mCurrentNewspaper);
                // The edition id comes from lRegroup, while the purchase id comes from zone.
                mCurrentNewspaper.setEditionId(attributes.get("lRegroup"));
                mCurrentNewspaper.setEditionName(attributes.get("lName"));
                mCurrentNewspaper.setPurchaseId(attributes.get("zone"));
                mCurrentNewspaper.setIsSupplement(false);
            } else if ("supplement".equals(currentTag)) {
                // Supplement node
                REPNewspaper supplement = new REPNewspaper();
                setCommonAttributes(attributes, supplement);
                // For a supplement, zone becomes the edition id and the edition name is borrowed
                // from the current edition, so a supplement must appear after an edition element.
                supplement.setEditionId(attributes.get("zone"));
                supplement.setEditionName(mCurrentNewspaper.getEditionName());
                supplement.setSupplementId(attributes.get("product"));
                supplement.setSupplementName(attributes.get("name"));
                supplement.setIsSupplement(true);
                mCurrentNewspaper.addSupplement(supplement);
            }
        } catch (ParseException e) {
            // The error is passed to ExceptionHelper and the callback returns normally, so later
            // elements are still processed.
            ExceptionHelper.handleException(TAG, e, true);
        }
    }

    @Override
    protected void endElement(String currentTag, String characters) {
        // Add the edition
        if ("edition".equals(currentTag)) {
            // Editions that share an edition id are kept in one list, in document order; a missing
            // lRegroup gives a null key, which HashMap accepts.
            if (!model.containsKey(mCurrentNewspaper.getEditionId())) {
                model.put(mCurrentNewspaper.getEditionId(), new ArrayList<>());
            }
            model.get(mCurrentNewspaper.getEditionId()).add(mCurrentNewspaper);
        }
    }

    /**
     * Sets the common attributes on the newspaper object
     * @param attributes the attributes Map
     * @param newspaper the newspaper object to populate
     */
    private void setCommonAttributes(Map<String, String> attributes, REPNewspaper newspaper) {
        newspaper.setDate(mCurrentDate);
        newspaper.setId(attributes.get("extRef"));
        newspaper.setLExtRef(attributes.get("lExtRef"));
        // The "_lis.jpg" suffix is swapped for "_app.jpg", so "x/p1_lis.jpg" becomes
        // "x/p1_app.jpg"; a missing attribute gives an empty string rather than null.
        newspaper.setThumbnaiFulllUrl(attributes.get("urlThumb") != null ? attributes.get(
            "urlThumb").replace("_lis.jpg",
            "_app.jpg") : "");
        newspaper.setThumbnailHalfUrl(attributes.get("urlIphoneThumb") != null
            ? attributes.get("urlIphoneThumb").replace(
                "_lis.jpg", "_app.jpg") : "");
        newspaper.setFullPdfUrl(attributes.get("urlFullPdf"));
        newspaper.setZipUrl(attributes.get("urlZip"));
        // The zip size is kept as the raw attribute string and is null when sizeZip is absent.
        newspaper.setZipSize(attributes.containsKey("sizeZip") ? (attributes.get("sizeZip")) : null);
        // Access is granted only for "true" in any letter case; a missing or other value gives
        // false.
        newspaper.setHasAccess(attributes.get("access") != null && "true"
            .equalsIgnoreCase(attributes.get("access")));
        // Local paths are built only when the downloads directory is known and the id is a plain
        // single name, so the id cannot point outside that directory.
        if (mDownloadDirectoryAbsolutePath != null && isSingleFileName(newspaper.getId())) {
            // With a downloads directory "/d" and the id "abc", this gives "/d/abc.pdf" and
            // "/d/abc.zip".
            newspaper.setFullPdfAbsolutePath(String.format(mLocale,
                "%s/%s.pdf",
                mDownloadDirectoryAbsolutePath,
                newspaper.getId()));
            newspaper.setZipAbsolutePath(String.format(mLocale,
                "%s/%s.zip",
                mDownloadDirectoryAbsolutePath,
                newspaper.getId()));
            // Unzipped files go under the app's internal files directory, not under the downloads
            // directory.
            newspaper.setUnzippedFilesFolderAbsolutePath(String.format(mLocale,
                "%s/%s",
                mContext.getFilesDir(),
                newspaper.getId()));
        }
    }

    /**
     * @param name the name to check
     * @return true if the name denotes a single entry directly inside a folder
     */
    private static boolean isSingleFileName(String name) {
        // Rejects null, empty, "." and "..", any forward or back slash, and any name that
        // File.getName would change; for example, "abc" passes while "a/b" fails.
        return name != null && !name.isEmpty() && !".".equals(name) && !"..".equals(name)
            && name.indexOf('/') < 0 && name.indexOf('\\') < 0 && new File(name).getName().equals(name);
    }
}
