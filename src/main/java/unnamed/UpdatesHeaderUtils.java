package unnamed;

import expo.modules.updates.db.UpdatesDatabase;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the JSON values stored in the updates database and turns them into request headers.
 */
public final class UpdatesHeaderUtils {
    private UpdatesHeaderUtils() {
    }

    /** The JSON object stored under key for the scope, or null when none is stored. */
    public static JSONObject getExtraParamsJson(String key, UpdatesDatabase database, String scopeKey) throws JSONException {
        String json = database.loadJsonString(key, scopeKey);
        return json == null ? null : new JSONObject(json);
    }

    /** The object's entries as headers; null when some value is not a string. */
    public static Map<String, String> parseHeaders(JSONObject json) {
        Map<String, String> headers = new LinkedHashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String name = keys.next();
            Object value = json.opt(name);
            if (!(value instanceof String)) {
                return null;
            }
            headers.put(name, (String) value);
        }
        return headers;
    }
}
