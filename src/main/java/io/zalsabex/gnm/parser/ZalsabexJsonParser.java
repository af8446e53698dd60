/*
 * Converts JSON text into an object of a class chosen by the caller, through an instrumented Gson
 * fromJson call. getInstance lazily creates one shared parser and returns it on every call.
 * Parsing failures surface as plain Exception.
 */
package io.zalsabex.gnm.parser;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

public class ZalsabexJsonParser {
    private static ZalsabexJsonParser mInstance = null;
    private static final String ERROR_MESSAGE = "Invalid JSON Exception, Parsing Error";

    public static synchronized ZalsabexJsonParser getInstance() {
        // The method is synchronized so that concurrent first calls create only one instance.
        if (mInstance == null) {
            mInstance = new ZalsabexJsonParser();
        }
        return mInstance;
    }

    public <T> T parse(String _response, Class<T> _model) throws Exception {
        try {
            T parsedObject = null;
            // A null response returns null without parsing. A new Gson is built on each call.
            if (null != _response) {
                parsedObject = GsonInstrumentation.fromJson(new Gson(), _response, _model);
            }
            return parsedObject;
        } catch (JsonSyntaxException e1) {
            // Malformed JSON gets the fixed message and its cause is dropped. Other failures are
            // rethrown carrying only their own message, which may be null.
            throw new Exception(ERROR_MESSAGE);
        } catch (Exception ex) {
            throw new Exception(ex.getMessage());
        }
    }
}
