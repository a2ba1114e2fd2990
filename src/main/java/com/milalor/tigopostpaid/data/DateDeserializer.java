/*
 * Converts a JSON string in the form yyyy-MM-dd'T'HH:mm:ss, read as UTC, into a Date for Gson;
 * deserialize only delegates to parseDate, which returns null instead of failing the whole parse
 * when the string is empty or does not match.
 */
package com.milalor.tigopostpaid.data;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.milalor.tigopostpaid.util.StringUtil;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateDeserializer implements JsonDeserializer<Date> {

    @Override public Date deserialize(JsonElement jsonElement, Type type,
                                      JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        return parseDate(jsonElement, type, jsonDeserializationContext);
    }

    public Date parseDate(final JsonElement json, final Type type,
                          final JsonDeserializationContext context) throws JsonParseException {

        final String jsonDateString = json.getAsString();
        // A new formatter is built on every call, so no SimpleDateFormat is shared between
        // threads; with UTC set, "2017-03-05T14:30:00" yields 14:30 UTC whatever the device time
        // zone is.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date = null;
        try {
            // Empty input short-circuits to null, and a ParseException is caught below, leaving
            // null as well.
            date = StringUtil.isEmpty(jsonDateString) ? null : dateFormat.parse(jsonDateString);
        } catch (ParseException e) {
            f.a.a_2.a(e);
        }
        return date;
    }
}
