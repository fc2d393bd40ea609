/*
 * Overflow modes, each carrying an explicit integer code from 0 to 2.
 */
package unnamed;

public enum OverflowMode {
    VISIBLE(0),
    HIDDEN(1),
    SCROLL(2);

    public final int value;

    OverflowMode(int value) {
        this.value = value;
    }
}
