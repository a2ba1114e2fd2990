/*
 * Holds the custom data of a push message, parsed from JSON with Gson.
 */
package com.milalor.tigopostpaid.services.pushwoosh;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public class PushwooshMessage {

    // App link of the push payload; the field name is the JSON key Gson reads
    public String a;

    /**
     * Since gson is always a Gson, the condition takes the GsonInstrumentation.fromJson branch.
     * Malformed JSON is handed to f.a.a_2.a and the method returns null.
     */
    public static PushwooshMessage parseJson(String json) {
        try {
            Gson gson = new GsonBuilder().create();
            return !(gson instanceof Gson) ? gson.fromJson(json, PushwooshMessage.class)
                    : GsonInstrumentation.fromJson(gson, json, PushwooshMessage.class);
        } catch (JsonSyntaxException e) {
            f.a.a_2.a(e, "PushwooshMessage.parseJson");
            return null;
        }
    }
}
