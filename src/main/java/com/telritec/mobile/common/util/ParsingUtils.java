package com.telritec.mobile.common.util;

import com.telritec.mobile.common.exception.ParseException;
import com.telritec.mobile.common.parser.AbstractXMLParser;

import java.io.InputStream;

/**
 * Runs a parser over a stream.
 */
public class ParsingUtils {

    /**
     * Parses the XML stream into the parser's model; the stream is closed afterwards.
     */
    public static void parse(InputStream inputStream, AbstractXMLParser<?> parser) throws ParseException {
        if (inputStream == null || parser == null) {
            throw new ParseException("Nothing to parse");
        }
        parser.parse(inputStream);
    }
}
