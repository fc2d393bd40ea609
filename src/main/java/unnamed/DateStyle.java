package unnamed;

import com.google.gson.internal.bind.DefaultDateTypeAdapter;
import java.util.Date;

/**
 * The date types that StyledDateAdapter makes; DEFAULT is java.util.Date.
 */
public final class DateStyle {
    public static final DefaultDateTypeAdapter.DateType<Date> DEFAULT = DefaultDateTypeAdapter.DateType.DATE;
}
