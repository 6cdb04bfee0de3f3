/*
 * Draws one dot per pager page and redraws whenever a page is selected, once setViewPager has
 * registered the view as the pager's listener. Nothing is drawn until a pager with an adapter is
 * set.
 */
package com.bririlix.app.englishconversation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of the pager; the current page's dot is filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) return;
        int count = viewPager.getAdapter().getCount();
        // Dots have a radius of a quarter of the height and centres four radii apart, so the row
        // spans (4 × count − 2) radii and is centred: width 200, height 20 and 3 pages give radius
        // 5, a 50 px row and centres at 80, 100 and 120.
        float radius = getHeight() / 4f;
        float left = (getWidth() - (count * 4 - 2) * radius) / 2 + radius;
        for (int i = 0; i < count; i++) {
            boolean current = i == viewPager.getCurrentItem();
            paint.setStyle(current ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(current ? Color.WHITE : Color.LTGRAY);
            canvas.drawCircle(left + i * 4 * radius, getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only the filled dot changes, so a redraw on selection is enough and scroll events are
        // ignored.
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
