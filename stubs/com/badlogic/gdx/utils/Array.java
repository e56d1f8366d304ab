// Stand-in for libGDX com.badlogic.gdx.utils.Array (an ordered, growable list).
package com.badlogic.gdx.utils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class Array<T> implements Iterable<T> {
    Object[] items = new Object[16];
    public int size;

    public void add(T value) {
        // Grows by doubling here, while libGDX grows the backing array to 1.75 times the size,
        // with a minimum of 8; only the capacity differs.
        if (size == items.length) items = Arrays.copyOf(items, size * 2);
        items[size++] = value;
    }

    @SuppressWarnings("unchecked")
    public T get(int index) {
        if (index >= size) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
        return (T) items[index];
    }

    public void set(int index, T value) {
        if (index >= size) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
        items[index] = value;
    }

    public T removeIndex(int index) {
        T value = get(index);
        System.arraycopy(items, index + 1, items, index, size - index - 1);
        items[--size] = null;
        return value;
    }

    /** Removes the items from start to end, both inclusive. */
    public void removeRange(int start, int end) {
        if (end >= size) throw new IndexOutOfBoundsException("end can't be >= size: " + end + " >= " + size);
        if (start > end) throw new IndexOutOfBoundsException("start can't be > end: " + start + " > " + end);
        int count = end - start + 1;
        System.arraycopy(items, end + 1, items, start, size - end - 1);
        Arrays.fill(items, size - count, size, null);
        size -= count;
    }

    public void clear() {
        Arrays.fill(items, 0, size, null);
        size = 0;
    }

    @Override
    public ArrayIterator<T> iterator() {
        // A new iterator is made for each call, so nested loops over one Array work; libGDX reuses
        // cached iterators and throws on nested use.
        return new ArrayIterator<>(this);
    }

    public static class ArrayIterator<T> implements Iterator<T> {
        final Array<T> array;
        int index;

        public ArrayIterator(Array<T> array) {
            this.array = array;
        }

        @Override
        public boolean hasNext() {
            return index < array.size;
        }

        @Override
        public T next() {
            if (index >= array.size) throw new NoSuchElementException(String.valueOf(index));
            return array.get(index++);
        }

        @Override
        public void remove() {
            array.removeIndex(--index);
        }
    }
}
