package com.telritec.mobile.common.interfaces;

/**
 * A parser that turns a web service document (JSON or XML, as text, stream or parsed object)
 * into a result.
 *
 * @param <T> the result type
 */
public interface IParser<T> {

    /**
     * Parses the given document. Parse errors are reported by the parser itself (its result then
     * tells what was read); an unreadable document raises an unchecked exception.
     *
     * @param data the document: a String, an InputStream, or an already parsed JSON value
     */
    void parse(Object data);

    /**
     * @return the result built by the last parse
     */
    T getResult();
}
