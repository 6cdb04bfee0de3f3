package com.bririlix.app.englishconversation.activity.a;

/**
 * Reports a start and end pair; their order is not enforced here.
 */
public interface RangeListener {
	void onRangeChanged(int start, int end);

	void onPositionChanged(int pos);
}
