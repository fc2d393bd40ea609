package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the Adapter or AdapterFactory class to use for the annotated class or field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface JsonAdapterAnnotation {
    Class<?> value();

    /** Whether JSON null is handled outside the adapter. */
    boolean nullSafe() default true;
}
