/*
 * Holds one mutable value and one callback in public fields, with no access control.
 */
package unnamed;

public final class StateHolder {

    public Object value;
    public Callback2 callback;
}
