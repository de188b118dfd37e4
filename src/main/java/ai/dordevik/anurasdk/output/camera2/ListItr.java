/*
 * Walks an ImmutableList in both directions by index as a read-only ListIterator. The cursor sits
 * between elements: next reads at the cursor and then moves forward, while previous moves back and
 * then reads, so alternating the two returns the same element. The size is taken once, at
 * construction.
 */
package ai.dordevik.anurasdk.output.camera2;

import ai.dordevik.anurasdk.output.startup.AbstractList;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class ListItr extends AbstractList implements ListIterator {
    public final int size;
    public int cursor;
    public final ImmutableList list;

    public ListItr(ImmutableList list, int position) {
        super(3);
        int size = list.size();
        // The position may equal the size, which starts the iterator after the last element; for a
        // list of 3, positions 0 to 3 are valid.
        if (position >= 0 && position <= size) {
            this.size = size;
            this.cursor = position;
            this.list = list;
        } else {
            throw new IndexOutOfBoundsException(IndexChecks.badPositionIndex(position, size, "index"));
        }
    }

    public final Object getItem(int index) {
        return this.list.get(index);
    }

    /**
     * add and set always throw, so the list can't be changed through this iterator.
     */
    @Override
    public final void add(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.cursor < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            int i = this.cursor;
            this.cursor = i + 1;
            return getItem(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int nextIndex() {
        return this.cursor;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            int i = this.cursor - 1;
            this.cursor = i;
            return getItem(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int previousIndex() {
        return this.cursor - 1;
    }

    @Override
    public final void set(Object o) {
        throw new UnsupportedOperationException();
    }
}
