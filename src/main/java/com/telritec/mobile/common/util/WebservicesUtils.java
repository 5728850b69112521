package com.telritec.mobile.common.util;

import com.telritec.mobile.common.exception.WebserviceException;
import com.telritec.mobile.common.parser.AbstractJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Base of the web service helpers: reading documents in the web service format from files.
 */
public abstract class WebservicesUtils {

    /**
     * Reads a JSON file (a web service answer stored on disk) and parses it.
     *
     * @return the parser's result
     * @throws IOException         when the file cannot be read
     * @throws WebserviceException when the file is not a JSON object
     */
    public static <T> T loadFileAndParse(String path, AbstractJsonParser<T, JSONObject> parser)
            throws IOException, WebserviceException {
        String text = FileUtils.readFile(new File(path));
        if (text == null) {
            throw new FileNotFoundException(path);
        }
        try {
            parser.parseJson(new JSONObject(text));
        } catch (JSONException e) {
            parser.onParseError(e);
            throw new WebserviceException("Not a JSON object: " + path, e);
        }
        return parser.getResult();
    }
}
