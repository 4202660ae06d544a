package com;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Zoom-out transform for the swipe pagers: the page in the middle is shown whole, and a page
 * sliding away shrinks and fades with its distance from the middle. Pages off screen (position
 * below -1 or above 1) are made transparent.
 */
public class SwipePageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
            return;
        }
        // 1 at the middle, down to MIN_SCALE one page away.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float vertMargin = page.getHeight() * (1 - scale) / 2;
        float horzMargin = page.getWidth() * (1 - scale) / 2;
        // Keep the shrunk page next to its neighbour instead of leaving a gap.
        if (position < 0) {
            page.setTranslationX(horzMargin - vertMargin / 2);
        } else {
            page.setTranslationX(-horzMargin + vertMargin / 2);
        }
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
