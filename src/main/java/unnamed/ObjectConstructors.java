package unnamed;

import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import java.util.Collections;

/**
 * Finds how to make instances of a type (Gson's ConstructorConstructor).
 */
public final class ObjectConstructors {
    private final ConstructorConstructor safe = new ConstructorConstructor(Collections.emptyMap(), false, Collections.emptyList());
    private final ConstructorConstructor unsafe = new ConstructorConstructor(Collections.emptyMap(), true, Collections.emptyList());

    /** allowUnsafe lets a class without a no-argument constructor be made without one. */
    public final ObjectConstructor get(ParameterizedTypeToken typeToken, boolean allowUnsafe) {
        return (allowUnsafe ? unsafe : safe).get(typeToken.toGson());
    }
}
