package unnamed;

import com.google.gson.internal.bind.DefaultDateTypeAdapter;
import com.google.gson.reflect.TypeToken;
import java.util.Date;

/**
 * Writes dates in the given java.text.DateFormat date and time styles (US locale) and reads
 * them in those styles or ISO 8601: Gson's DefaultDateTypeAdapter.
 */
public final class StyledDateAdapter extends GsonAdapter<Date> {
    public StyledDateAdapter(DefaultDateTypeAdapter.DateType<Date> dateType, int dateStyle, int timeStyle) {
        super(dateType.createAdapterFactory(dateStyle, timeStyle).create(null, TypeToken.get(Date.class)));
    }
}
