/*
 * Wraps a request body so that a logic module can turn it into the class it works on, using
 * Jackson's value conversion through one mapper that every instance shares.
 */
package com.hp.tpd.share.converters;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The body of a request, handed to a logic module, which converts it into the class it works on.
 * 
 * @param <T> the type of the request body
 */
public class JsonActionParameters<T> {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final T body;

    /**
     * @param body the request body
     */
    public JsonActionParameters(T body) {
        this.body = body;
    }

    /**
     * Converts the request body into a new object of the given class, property by property.
     * 
     * @param toClass the class to convert into
     * @return a new object holding the body's values
     */
    public <W> W convert(Class<W> toClass) {
        // Under Jackson's defaults, a body property with no match in toClass makes this throw
        // IllegalArgumentException.
        return MAPPER.convertValue(body, toClass);
    }
}
