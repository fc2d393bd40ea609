/*
 * Lists the three behaviors a press can have: action, toggle and automatic.
 */
package unnamed;

public enum PressBehavior {
    ACTION,
    TOGGLE,
    AUTOMATIC
}
