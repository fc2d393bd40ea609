package unnamed;

import com.google.gson.internal.$Gson$Types;
import java.lang.reflect.Type;

public final class ResourceUtils {
    /** A type written as in source, e.g. java.util.Map<java.lang.String, java.lang.Object>. */
    public static String typeName(Type type) {
        return $Gson$Types.typeToString(type);
    }
}
