/*
 * Sets a page's alpha, horizontal translation and scale from the float passed to a; for values at
 * or below 0 and above 1 the page is reset to full opacity, no shift and normal size.
 */
package support.ui.widget;

import a.a.a.p;

import android.view.View;

/**
 * Pages with depth: the page on the left slides as usual, the page coming from or going to the
 * right stays in place behind it, fading and shrinking. Needs the pager's reverse drawing order.
 */
public class DepthPageTransformer implements p.e {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void a(View page, float position) {
        if (position <= 0 || position > 1) {
            page.setAlpha(1);
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
        } else {
            // Cancels the page's slide so it stays where the current page is.
            page.setAlpha(1 - position);
            page.setTranslationX(page.getWidth() * -position);
            // Example: at 0.25 the page has alpha 0.75, scale 0.75 + 0.25 * 0.75 = 0.9375, and is
            // shifted left by a quarter of its width.
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
