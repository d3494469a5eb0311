/*
 * Binding-resource ids for data binding; the only entry is _all, with id 0.
 */
package com.jalsavel.me;

public class BR {
    public static final int _all = 0;
}
