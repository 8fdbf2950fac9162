/*
 * Steps through the ints from first to last, both included; hasNext says whether one is left.
 */
package ranges;

import java.util.Iterator;

public final class IntStepIterator implements Iterator<Integer> {

    public boolean hasNext;
    private int next;
    private final int last;

    public IntStepIterator(final int first, final int last) {
        this.next = first;
        this.last = last;
        this.hasNext = first <= last;
    }

    public int nextInt() {
        final int value = next++;
        hasNext = value < last;
        return value;
    }

    @Override
    public boolean hasNext() {
        return hasNext;
    }

    @Override
    public Integer next() {
        return nextInt();
    }
}
