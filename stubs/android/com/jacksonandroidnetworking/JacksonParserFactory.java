/*
 * Stand-in for the Jackson parser of Fast Android Networking (com.jacksonandroidnetworking),
 * which is not served: reads and writes JSON with the ObjectMapper it is given.
 */
package com.jacksonandroidnetworking;

import com.androidnetworking.interfaces.Parser;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.lang.reflect.Type;

public class JacksonParserFactory extends Parser.Factory {

    private final ObjectMapper mapper;

    public JacksonParserFactory() {
        this(new ObjectMapper());
    }

    public JacksonParserFactory(ObjectMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public Object getObject(String json, Type type) throws IOException {
        return mapper.readValue(json, mapper.getTypeFactory().constructType(type));
    }

    @Override
    public String getString(Object object) throws IOException {
        return mapper.writeValueAsString(object);
    }
}
