package unnamed;

/**
 * An SVG element that takes a transform matrix.
 */
public interface SvgTransformable {
    void setTransform(android.graphics.Matrix matrix);
}
