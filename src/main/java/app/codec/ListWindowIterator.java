/*
 * Read-only ListIterator over a zzp, whose cursor moves between 0 and a size fixed in the
 * constructor. next reads at the cursor and then advances, while previous steps back and then
 * reads, so calling one after the other returns the same element. add, remove and set always throw
 * UnsupportedOperationException.
 */
package app.codec;

import com.google.android.gms.internal.mlkit_vision_common.zzp;

import java.util.Iterator;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class ListWindowIterator implements ListIterator, Iterator {
    /**
     * The cursor sits between elements: it is the index next will read, and one past the index
     * previous will read.
     */
    public int cursor;
    public final zzp list;

    public ListWindowIterator(zzp list, int index) {
        this.size = list.size();
        // The valid range includes size itself: for a list of size 3, index 3 starts at the end
        // with hasNext false, while index 4 throws.
        if (index < 0 || index > this.size) {
            throw new IndexOutOfBoundsException(IndexChecks.outOfRangeMessage(index, this.size, "index"));
        }
        this.cursor = index;
        this.list = list;
    }

    @Override
    @Deprecated
    public final void add(Object t) {
        throw new UnsupportedOperationException();
    }

    /**
     * Has no bounds check of its own; next and previous only call it with indices from 0 to size
     * minus one.
     */
    public final Object elementAt(int i) {
        return this.list.get(i);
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
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int i = this.cursor;
        this.cursor = i + 1;
        return elementAt(i);
    }

    @Override
    public final int nextIndex() {
        return this.cursor;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        int i = this.cursor - 1;
        this.cursor = i;
        return elementAt(i);
    }

    @Override
    public final int previousIndex() {
        return this.cursor - 1;
    }

    @Override
    @Deprecated
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void set(Object t) {
        throw new UnsupportedOperationException();
    }

    public final int size;
}
