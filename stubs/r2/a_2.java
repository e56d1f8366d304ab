// Stand-in for libGDX com.badlogic.gdx.utils.Array (an ordered, growable list).
package r2;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class a_2<T> implements Iterable<T> {
    Object[] items = new Object[16];
    /** size */
    public int f;

    /** add */
    public void a(T value) {
        if (f == items.length) items = Arrays.copyOf(items, f * 2);
        items[f++] = value;
    }

    @SuppressWarnings("unchecked")
    public T get(int index) {
        if (index >= f) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + f);
        return (T) items[index];
    }

    /** set */
    public void l(int index, T value) {
        if (index >= f) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + f);
        items[index] = value;
    }

    /** removeIndex */
    public T h(int index) {
        T value = get(index);
        System.arraycopy(items, index + 1, items, index, f - index - 1);
        items[--f] = null;
        return value;
    }

    /** removeRange: removes the items from start to end, both inclusive. */
    public void i(int start, int end) {
        if (end >= f) throw new IndexOutOfBoundsException("end can't be >= size: " + end + " >= " + f);
        if (start > end) throw new IndexOutOfBoundsException("start can't be > end: " + start + " > " + end);
        int count = end - start + 1;
        System.arraycopy(items, end + 1, items, start, f - end - 1);
        Arrays.fill(items, f - count, f, null);
        f -= count;
    }

    public void clear() {
        Arrays.fill(items, 0, f, null);
        f = 0;
    }

    @Override
    public b_2<T> iterator() {
        return new b_2<>(this);
    }

    /** ArrayIterator */
    public static class b_2<T> implements Iterator<T> {
        final a_2<T> array;
        int index;

        public b_2(a_2<T> array) {
            this.array = array;
        }

        @Override
        public boolean hasNext() {
            return index < array.f;
        }

        @Override
        public T next() {
            if (index >= array.f) throw new NoSuchElementException(String.valueOf(index));
            return array.get(index++);
        }

        @Override
        public void remove() {
            array.h(--index);
        }
    }
}
