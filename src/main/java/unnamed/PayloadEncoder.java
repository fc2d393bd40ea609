package unnamed;

import java.io.IOException;

/**
 * Encodes one object into an encoder context.
 */
public interface PayloadEncoder {
    void encode(Object object, Object context) throws IOException;
}
