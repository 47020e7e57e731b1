/*
 * Parses a JSON string into a Date with a fixed US-locale pattern, using one formatter per
 * deserializer instance. The public no-argument constructor is the one Jackson uses when the class
 * is named in @JsonDeserialize.
 */
package com.brarorio.rusvpo.data.subscription;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Разбор даты в формате yyyy-MM-dd HH:mm:ss.SSSSSS
 **/
public class DateDeserializer extends StdDeserializer<Date> {
    private SimpleDateFormat mFormatter;

    private DateDeserializer(Class<?> vc) {
        super(vc);
        mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSS", Locale.US);
    }

    public DateDeserializer() {
        this(null);
    }


    @Override
    public Date deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        String date = p.getText();
        try {
            return mFormatter.parse(date);
        } catch (ParseException e) {
            // A string that does not match the pattern is rethrown unchecked as a
            // RuntimeException, not as a Jackson IOException.
            throw new RuntimeException(e);
        }
    }
}
