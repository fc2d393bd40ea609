package unnamed;

import com.google.gson.Gson;

/**
 * The app's JSON mapper; Gson does the parsing.
 */
public final class JsonMapper {
    private final Gson gson = new Gson();

    /** Parses json as the token's type (fromJson); JSON null or an empty text gives null. */
    public final Object fromJson(String json, ParameterizedTypeToken typeToken) {
        return gson.fromJson(json, typeToken.toGson());
    }
}
