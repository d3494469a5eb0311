/*
 * Declares a single no-argument callback, closeActivty, for implementers to close their window.
 */
package com.jalsavel.me.udesk;

public interface ICloseWindow {
    void closeActivty();
}
