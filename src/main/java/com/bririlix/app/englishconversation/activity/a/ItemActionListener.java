package com.bririlix.app.englishconversation.activity.a;

/**
 * Callbacks keyed by an int position; refresh and cancel carry no position.
 */
public interface ItemActionListener {
    void onSelect(int position);

    void onRefresh();

    void onCancel();
}
