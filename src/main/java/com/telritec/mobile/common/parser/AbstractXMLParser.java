package com.telritec.mobile.common.parser;

import android.util.Xml;

import com.telritec.mobile.common.exception.ParseException;
import com.telritec.mobile.common.interfaces.IParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the XML parsers: walks the document and calls {@link #startElement(String, Map)} for each
 * opening tag (with its attributes) and {@link #endElement(String, String)} for each closing tag
 * (with the text the element holds). Subclasses fill {@link #model}, which is the result.
 * <p>
 * Element names are local names (namespace prefixes dropped). With {@code fullPath} the name is the
 * slash-separated path from the root, e.g. "/rss/channel/item/title"; otherwise the bare name.
 *
 * @param <T> the model type
 */
public abstract class AbstractXMLParser<T> implements IParser<T> {

    /**
     * The result being built.
     */
    protected T model;

    private final boolean mFullPath;

    protected AbstractXMLParser(T model, boolean fullPath) {
        this.model = model;
        mFullPath = fullPath;
    }

    protected abstract void startElement(String currentTag, Map<String, String> attributes);

    protected abstract void endElement(String currentTag, String characters);

    @Override
    public T getResult() {
        return model;
    }

    /**
     * Parses a String or an InputStream. A document that cannot be read raises an
     * IllegalArgumentException carrying the cause.
     */
    @Override
    public void parse(Object data) {
        try {
            if (data instanceof InputStream) {
                parse((InputStream) data);
            } else if (data != null) {
                parse(new ByteArrayInputStream(data.toString().getBytes(StandardCharsets.UTF_8)));
            } else {
                throw new ParseException("No XML document");
            }
        } catch (ParseException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    /**
     * Parses the stream (its encoding is read from the XML declaration, UTF-8 by default). The
     * stream is closed afterwards.
     */
    public void parse(InputStream inputStream) throws ParseException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(inputStream, null);

            Deque<String> path = new ArrayDeque<>();
            Deque<StringBuilder> texts = new ArrayDeque<>();
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG: {
                        String name = parser.getName();
                        String tag = mFullPath ? (path.isEmpty() ? "" : path.peek()) + "/" + name : name;
                        path.push(tag);
                        texts.push(new StringBuilder());
                        Map<String, String> attributes = new HashMap<>();
                        for (int i = 0; i < parser.getAttributeCount(); i++) {
                            attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                        }
                        startElement(tag, attributes);
                        break;
                    }
                    case XmlPullParser.TEXT:
                    case XmlPullParser.CDSECT:
                        if (!texts.isEmpty()) {
                            texts.peek().append(parser.getText());
                        }
                        break;
                    case XmlPullParser.END_TAG: {
                        String tag = path.pop();
                        String characters = texts.pop().toString().trim();
                        endElement(tag, characters);
                        break;
                    }
                    default:
                        break;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException | IOException | RuntimeException e) {
            throw new ParseException("Cannot parse XML document: " + e.getMessage(), e);
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignored) {
                // already read
            }
        }
    }
}
