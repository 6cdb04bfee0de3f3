package com.bririlix.app.englishconversation.activity.a;

/**
 * Reports a from and to pair; their order is not enforced here.
 */
public interface ItemMoveListener {
	void onItemMoved(int fromPosition, int toPosition);

	void onItemSwiped(int position);
}
