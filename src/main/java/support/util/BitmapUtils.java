/*
 * Renders a drawable or a short text centered on a new ARGB_8888 bitmap. An optional filled
 * background has corner radii of half the sides, which gives an ellipse, or a circle when the
 * sides match. The text path relies on UiUtils.fitTextSize to size the text to the bitmap width.
 */
package support.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

public class BitmapUtils {
    public static final Bitmap drawableToBitmap(Drawable drawable, int width, int height, boolean rounded, int fillColor) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if(rounded) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(fillColor);
            canvas.drawRoundRect(new RectF(0, 0, width, height), width / 2, height / 2, paint);
        }

        // Moves the origin to the bitmap center, then back by half the drawable's intrinsic size,
        // so a 40x40 drawable on a 100x100 bitmap is drawn from 30,30. The drawable's bounds are
        // not set here, so this centering holds only when the bounds sit at the origin with the
        // intrinsic size.
        canvas.translate(width / 2, height / 2);
        int offsetX = -drawable.getIntrinsicWidth() / 2;
        int offsetY = -drawable.getIntrinsicHeight() / 2;
        canvas.translate(offsetX, offsetY);
        drawable.draw(canvas);
        return bitmap;
    }

    public static final Bitmap textToBitmap(String text, int size, int textColor, boolean rounded, int fillColor) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if(rounded) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(fillColor);
            canvas.drawRoundRect(new RectF(0, 0, size, size), size / 2, size / 2, paint);
        }

        TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setFakeBoldText(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Fits the text to the bitmap width within limits of 70% and a quarter of size. For
        // 100 these are 70 and 25.
        UiUtils.fitTextSize(textPaint, text, size, (float) (size * .7), size / 4);
        Paint.FontMetrics metrics = new Paint.FontMetrics();
        textPaint.getFontMetrics(metrics);
        // top is negative and bottom positive relative to the baseline, so this is the offset of
        // the glyph box center. With top -30 and bottom 10 it is -10, and for size 100 the
        // baseline goes to 60, which centers the box.
        float y = (metrics.bottom + metrics.top) / 2;
        float offsetY = size/ 2 - y;
        canvas.translate(size / 2, offsetY);
        canvas.drawText(text, 0f, 0f, textPaint);
        return bitmap;
    }
}
