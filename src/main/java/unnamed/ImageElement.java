/*
 * Holds an SVG image element's href, fill, stroke, clip path and mask values, and keeps whatever
 * transform matrix is assigned to it.
 */
package unnamed;

import android.graphics.Matrix;

public final class ImageElement extends SvgElement implements SvgTransformable {
    public SvgValue clipPath;
    public SvgValue fill;
    public String href;
    public SvgValue mask;
    public SvgValue stroke;
    public Matrix transform;

    @Override
    public final String getTagName() {
        return "image";
    }

    @Override
    public final void setTransform(Matrix matrix) {
        transform = matrix;
    }
}
