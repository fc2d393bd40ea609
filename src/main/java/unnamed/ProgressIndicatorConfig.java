package unnamed;

/**
 * The reload screen's spinning indicator: whether it shows, its size and its tint.
 */
public final class ProgressIndicatorConfig {
    public final boolean enabled;
    public final IndicatorSize size;
    public final int color;

    public ProgressIndicatorConfig(boolean enabled, IndicatorSize size, int color) {
        this.enabled = enabled;
        this.size = size;
        this.color = color;
    }
}
