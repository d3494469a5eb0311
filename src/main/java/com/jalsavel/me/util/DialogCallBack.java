/*
 * Two no-argument handlers an implementer supplies for left and right clicks.
 */
package com.jalsavel.me.util;

public interface DialogCallBack {
    void onClickLeft();
    void onClickRight();
}
