package unnamed;

import java.io.IOException;

/**
 * Receives the named fields of an object being encoded, in order.
 */
public interface PayloadEncoderContext {
    void add(String field, Object value) throws IOException;
}
