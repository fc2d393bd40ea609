/*
 * Writes an object into a PayloadEncoderContext, with the behaviour chosen by the int kind given
 * at construction. Kind 1 writes a Map.Entry as two fields, the key first and then the value.
 * Every other kind rejects the object with EncodeFailedException naming its class.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements PayloadEncoder {
    public final int kind;

    public MapEntryEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object object, Object context) throws IOException {
        switch(kind) {
            case 0: {
                Class<?> clazz = object.getClass();
                throw new EncodeFailedException("Couldn't find encoder for type " + clazz.getCanonicalName());
            }
            case 1: {
                // Both arguments are cast without checks, so a non-entry object or a different
                // context type throws ClassCastException.
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>)object;
                PayloadEncoderContext encoderContext = (PayloadEncoderContext)context;
                encoderContext.add(MapEntryFields.keyField, entry.getKey());
                encoderContext.add(MapEntryFields.valueField, entry.getValue());
                return;
            }
            default: {
                // A null object throws NullPointerException here before the message is built.
                Class<?> clazz = object.getClass();
                throw new EncodeFailedException("Couldn't find encoder for type " + clazz.getCanonicalName());
            }
        }
    }
}
