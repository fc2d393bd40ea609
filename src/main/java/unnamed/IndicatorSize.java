package unnamed;

/**
 * Sizes of the reload screen's progress indicator, in dp.
 */
public enum IndicatorSize {
    SMALL(24f),
    MEDIUM(36f),
    LARGE(48f);

    private final float size;

    IndicatorSize(float size) {
        this.size = size;
    }

    public float getSize() {
        return size;
    }
}
