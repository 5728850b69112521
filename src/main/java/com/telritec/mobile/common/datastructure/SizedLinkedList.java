package com.telritec.mobile.common.datastructure;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;

/**
 * Linked list that never holds more than a maximum number of elements: when an element is added
 * beyond the limit, the element at the far end (the oldest one) is dropped.
 *
 * @param <E> element type
 */
public class SizedLinkedList<E> extends LinkedList<E> {

    private final int mMaxSize;

    public SizedLinkedList(int maxSize) {
        super();
        mMaxSize = maxSize;
    }

    /**
     * Adds the element at the head (newest first); an element already present is moved to the
     * head instead of being stored twice. The tail is trimmed to the maximum size.
     */
    @Override
    public void addFirst(E element) {
        remove(element);
        super.addFirst(element);
        while (size() > mMaxSize) {
            super.removeLast();
        }
    }

    /**
     * Appends the elements in order, up to the maximum size; the surplus is ignored.
     */
    @Override
    public boolean addAll(Collection<? extends E> collection) {
        if (collection == null) {
            return false;
        }
        boolean changed = false;
        for (E element : collection) {
            if (size() >= mMaxSize) {
                break;
            }
            changed |= super.add(element);
        }
        return changed;
    }

    @Override
    public boolean add(E element) {
        boolean added = super.add(element);
        while (size() > mMaxSize) {
            super.removeFirst();
        }
        return added;
    }

    /**
     * @return a copy of the elements, head first
     */
    public ArrayList<E> toArrayList() {
        return new ArrayList<>(this);
    }
}
