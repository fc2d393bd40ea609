package unnamed;

/**
 * An element of an SVG document.
 */
public abstract class SvgElement {
    public abstract String getTagName();
}
