/** Stand-in for Minecraft's DefaultedList (intermediary class_2371): a fixed-size list. */
package net.minecraft;

import java.util.AbstractList;
import java.util.Arrays;

public class class_2371<E> extends AbstractList<E> {
    private final E[] elements;

    private class_2371(E[] elements) {
        this.elements = elements;
    }

    @SuppressWarnings("unchecked")
    public static <E> class_2371<E> method_10213(int size, E defaultValue) {
        E[] elements = (E[]) new Object[size];
        Arrays.fill(elements, defaultValue);
        return new class_2371<>(elements);
    }

    @Override
    public E get(int index) {
        return elements[index];
    }

    @Override
    public E set(int index, E element) {
        E old = elements[index];
        // Stores a null element without complaint, unlike Minecraft's DefaultedList, whose set
        // rejects null.
        elements[index] = element;
        return old;
    }

    @Override
    public int size() {
        return elements.length;
    }
}
