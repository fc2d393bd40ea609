/*
 * Supplies a styled date adapter only when the requested raw type is exactly java.util.Date, and
 * returns null for any other type.
 */
package unnamed;

import java.util.Date;

public class DefaultDateTypeAdapterFactory implements JsonAdapterFactory {
    @Override
    public final JsonTypeAdapter create(JsonMapper gson, ParameterizedTypeToken typeToken) {
        return typeToken.rawType == Date.class ? new StyledDateAdapter(DateStyle.DEFAULT, 2, 2) : null;
    }

    @Override
    public final String toString() {
        return "DefaultDateTypeAdapter#DEFAULT_STYLE_FACTORY";
    }
}
