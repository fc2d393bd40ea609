package unnamed;

/**
 * A value of an SVG attribute.
 */
public final class SvgValue {
}
