/*
 * Reads a nested date object as a tree and binds it to DateHolder with a fresh ObjectMapper.
 * DateHolder's own annotations therefore apply, and its date field goes through DateDeserializer.
 */
package com.brarorio.rusvpo.data.subscription;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;

/**
 * Разбор вложенного объекта DateHolder через стандартный ObjectMapper
 **/
public class DateHolderDeserializer extends StdDeserializer<DateHolder> {

    public DateHolderDeserializer() {
        this(null);
    }

    private DateHolderDeserializer(Class<?> vc) {
        super(vc);
    }


    @Override
    public DateHolder deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException {
        JsonNode node = jp.getCodec().readTree(jp);
        // A new mapper is built on each call, so settings of the calling mapper do not carry over
        // to this binding.
        ObjectMapper mapper = new ObjectMapper();
        return mapper.treeToValue(node, DateHolder.class);
    }
}
