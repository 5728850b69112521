package com.telritec.mobile.news.helper.dpi;

import android.app.Activity;

import com.telritec.mobile.news.helper.util.ExceptionHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Each extractor returns capture group 1 of the first match, or null when the input is null or
 * empty, nothing matches, or matching throws.
 */
public class DPIHelper {

    private static String TAG = DPIHelper.class.getSimpleName();

    /**
     * Returns the millennium nodeId extracted from a string parameter
     *
     * @param inputUrl
     * @return extracted nodeId string
     */
    public static String extractNodeId(final String inputUrl) {

        // Requires at least two digits before "/article/", optionally after "/id".
        // "/news/12345/article/x" gives "12345", "/id987/article/" gives "987", and "/5/article/"
        // gives null.
        final String regexNodeId = "(?:\\/id|\\/)(\\d{2,})\\/article\\/";

        return extractWithRegex(inputUrl, regexNodeId);
    }

    /**
     * Returns the millennium nodeId extracted from a string parameter with reversed ordering.
     *
     * @param inputUrl
     * @return extracted nodeId string
     */
    public static String extractNodeIdReversed(final String inputUrl) {

        // Takes the segment after "/article/" up to the next "/", "?" or whitespace.
        // "/article/abc-12?x=1" gives "abc-12". The result may be empty.
        final String regexNodeId = "\\/article\\/([^\\/\\?\\s]*)";

        return extractWithRegex(inputUrl, regexNodeId);
    }

    /**
     * Returns the millennium nodeId, following the structure: #65645345345653
     *
     * @param inputUrl
     * @return extracted nodeId string
     */
    public static String extractNodeIdFromSearch(final String inputUrl) {

        // Anchored at both ends, so only a whole string like "#123" matches. "#" alone gives ""
        // and "#12a" gives null.
        final String regex = "^#([0-9]*)$";

        return extractWithRegex(inputUrl, regex);
    }

    /**
     * Returns the millennium sectionId extracted from a string parameter.
     * Two supported cases:
     * 1) a path containing /{sectionId}/sections/
     * 2) api/section/default/6/after_date/0/tid/0/min/20/fields/tid
     *
     * @param inputUrl
     * @return extracted sectionId string
     */
    public static String extractSectionId(final String inputUrl) {

        // Because of \d*, "//sections/" yields "" rather than null. The fallback below runs only
        // on null.
        final String regexPath = "/(\\d*)/sections/";

        String sectionId = extractWithRegex(inputUrl, regexPath);

        if (sectionId == null) {
            // Takes the digits after the first "section/" in the string, possibly none, skipping
            // one segment that does not start with a digit, as in "section/default/6".
            final String regexQueryParam = "section/(?:[^/\\d][^/]*/)?(\\d*)";

            sectionId = extractWithRegex(inputUrl, regexQueryParam);
        }

        return sectionId;
    }

    /**
     * Returns the millennium DamID extracted from a string parameter
     *
     * @param inputUrl
     * @return extracted damId string
     */
    public static String extractDamId(final String inputUrl) {

        final String regex = "\\/archive\\/([^\\/\\?\\s]*)";

        return extractWithRegex(inputUrl, regex);
    }

    /**
     * Returns the millennium sectionId or taxonomy extracted from a string parameter
     *
     * @param inputUrl
     * @return extracted sectionId string
     */
    public static String extractSectionOrTaxonomyId(final String inputUrl) {

        // "api/section/default/6/after_date" gives "6", and "api/taxonomy/tags/42.json" gives
        // "42". The number must be followed by "/" or ".".
        final String regex = "api\\/(?>taxonomy|section)\\/\\S[^\\/]*\\/(\\d*)(?>\\/|\\.)";

        return extractWithRegex(inputUrl, regex);
    }

    /**
     * Returns the millennium sectionDestination extracted from a string parameter
     *
     * @param inputUrl
     * @return extracted sectionDestination string
     */
    public static String extractSectionDestination(final String inputUrl) {

        // "section/12/sport?x=1" gives "sport". The name ends at "/", ".", whitespace, "?" or the
        // end of input.
        final String regex = "section\\/\\d*\\/([^\\/\\.\\s\\?]*)(?:[\\/\\.\\s\\?]|$)";

        return extractWithRegex(inputUrl, regex);
    }

    /**
     * Extract url params from url
     *
     * @param inputUrl
     * @return extracted destination if it exists and null otherwise
     */
    public static String extractUrlParams(final String inputUrl) {

        // Everything after the first "?": "a?b=1&c=2" gives "b=1&c=2", and "a?" gives "".
        final String regex = "\\?(.*$)";

        return extractWithRegex(inputUrl, regex);
    }

    /**
     * Extract newspaper Id from HTML
     *
     * @param input HTML
     * @return id
     */
    public static String extractNewspaperId(final String input) {
        // Captures the text between a comma and the next "|" when no comma lies between them:
        // "a,b,c|d" gives "c".
        final String regexNodeId = ",([^,]*)\\|";
        return extractWithRegex(input, regexNodeId);
    }

    /**
     * Extract Digiteka video url from HTML
     *
     * @param input HTML
     * @return url
     */
    public static String extractUrlDigiteka(final Activity activity, final String input) {
        // Returns group 4, which is "zone/" plus a single digit, for example "zone/1".
        final String regexNodeId = "(src=\\\")(https:\\/\\/www\\.ultimedia\\.com)(.*\\/)(zone\\/\\d)([^\"?]*)([^\"]*)";
        return extractWithRegex(input, regexNodeId, 4);
    }

    /**
     * Extracts a substring from a string using regular expression passed as "regex" parameter
     *
     * @param inputString
     * @param regex
     * @return the extracted substring
     */
    private static String extractWithRegex(final String inputString, final String regex) {
        return extractWithRegex(inputString, regex, 1);
    }

    /**
     * The pattern is compiled on every call. A bad pattern or an out-of-range group is reported
     * and null is returned.
     */
    private static String extractWithRegex(final String inputString, final String regex, int group) {
        String groupValue = null;

        if (!StringUtils.isEmpty(inputString)) {
            try {
                final Pattern pattern = Pattern.compile(regex);
                final Matcher matcher = pattern.matcher(inputString);
                if (matcher.find()) {
                    groupValue = matcher.group(group);
                }
            } catch (Exception e) {
                ExceptionHelper.handleException(TAG, e, true);
            }
        }

        return groupValue;
    }
}
