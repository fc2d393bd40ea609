/*
 * Names the press, hover and interaction-finished events that a pressable element can raise.
 */
package unnamed;

public enum PressabilityEvent {
    Press,
    PressIn,
    PressOut,
    LongPress,
    HoverIn,
    HoverOut,
    InteractionFinished
}
