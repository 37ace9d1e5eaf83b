/*
 * Minimal text-input contract covering emptiness, the current text and change listeners.
 */
package com.ralberel.ShouJiShopkeeper.callback;

import android.text.Editable;
import android.text.TextWatcher;

public interface OnTextChange {

    boolean isEmpty();

    Editable getText();

    void addTextChangedListener(TextWatcher textWatcher);
}
