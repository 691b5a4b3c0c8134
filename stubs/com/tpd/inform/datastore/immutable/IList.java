/*
 * Stand-in for the storage array's client library, which is not to be had: an in-memory
 * replacement holding only the members that the object set module calls.
 */
package com.tpd.inform.datastore.immutable;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A read-only copy of a list, as the data store and the managers hand it out.
 */
public class IList<T> extends AbstractList<T> {

    private final List<T> items;

    public IList(Collection<? extends T> items) {
        this.items = new ArrayList<T>(items);
    }

    @Override
    public T get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
