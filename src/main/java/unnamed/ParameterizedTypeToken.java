package unnamed;

import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A full generic type and its raw class. A subclass made without arguments carries the type
 * argument of its superclass, so generic types survive erasure.
 */
public class ParameterizedTypeToken<T> {
    public final Type type;
    public final Class rawType;

    protected ParameterizedTypeToken() {
        this.type = $Gson$Types.canonicalize(((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
        this.rawType = $Gson$Types.getRawType(type);
    }

    public ParameterizedTypeToken(Type type) {
        this.type = $Gson$Types.canonicalize(type);
        this.rawType = $Gson$Types.getRawType(this.type);
    }

    /** The same type as Gson's token. */
    public final TypeToken<T> toGson() {
        return (TypeToken<T>) TypeToken.get(type);
    }
}
