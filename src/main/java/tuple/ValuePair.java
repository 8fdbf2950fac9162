/*
 * Two values kept together, such as a map key and its value.
 */
package tuple;

public class ValuePair {

    public final Object first;
    public final Object second;

    public ValuePair(final Object first, final Object second) {
        this.first = first;
        this.second = second;
    }
}
