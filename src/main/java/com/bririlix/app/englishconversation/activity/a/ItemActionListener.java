package com.bririlix.app.englishconversation.activity.a;

/**
 * Callbacks keyed by an int position; refresh and order change carry no position.
 */
public interface ItemActionListener {
    void onItemRemoved(int position);

    void onRefresh();

    void onOrderChanged();
}
