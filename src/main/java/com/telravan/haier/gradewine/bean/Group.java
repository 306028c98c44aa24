package com.telravan.haier.gradewine.bean;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list of KachaTypes that is itself a KachaType.
 */
public class Group<T extends KachaType>
        extends ArrayList<T> implements KachaType {

    private static final long serialVersionUID = -8729872525011815313L;

    public Group() {
        super();
    }

    /**
     * Copies the given collection's elements into a new list, so later changes to the source are
     * not reflected.
     */
    public Group(Collection<T> group) {
        super(group);
    }
}
