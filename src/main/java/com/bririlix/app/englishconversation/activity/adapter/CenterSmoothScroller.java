/*
 * Smooth scroller made by MyCustomLayoutManager that moves the target row's start to the list's
 * start, shifted by the manager's extraOffset, whatever snap preference is passed.
 */
package com.bririlix.app.englishconversation.activity.adapter;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;

class CenterSmoothScroller extends LinearSmoothScroller {

	final MyCustomLayoutManager layoutManager;

	CenterSmoothScroller(MyCustomLayoutManager layoutManager, Context context) {
		super(context);
		this.layoutManager = layoutManager;
	}

	@Override
	public PointF computeScrollVectorForPosition(int targetPosition) {
		return layoutManager.computeScrollVectorForPosition(targetPosition);
	}

	// Scroll speed: time per pixel, scaled by screen density
	@Override
	protected float calculateSpeedPerPixel
	(DisplayMetrics displayMetrics) {
		// This works out to 300 ms per inch of travel; at 480 dpi that is 0.625 ms per pixel.
		return 300f / (float) (displayMetrics.densityDpi);
	}

	@Override
	public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
		// Example: view start 500, box start 0 and extraOffset 40 give -460, so the row stops 40
		// px below the top; an offset of 0 makes it flush.
		return (boxStart - viewStart) + layoutManager.extraOffset;
	}
}
