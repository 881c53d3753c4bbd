/*
 * Wraps a recorded Picture as a Drawable. The draw method stretches the picture's own width and
 * height to fill whatever bounds the drawable is given. The intrinsic size that layouts read comes
 * from the constructor values, not from the picture. Alpha and colour filters have no effect, and
 * the drawable always reports itself translucent.
 */
package app.picture;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Picture;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * App：图片加工厂
 *
 * Draws a recorded icon picture scaled to its bounds.
 */
public class IconDrawable extends Drawable {

    private final Picture picture;
    private final int width;
    private final int height;

    /**
     * @param width intrinsic width in px
     * @param height intrinsic height in px
     */
    public IconDrawable(Picture picture, int width, int height) {
        this.picture = picture;
        this.width = width;
        this.height = height;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // A picture recorded with a zero or negative size would make the scale factors divide by
        // zero, so nothing is drawn.
        if (picture.getWidth() <= 0 || picture.getHeight() <= 0) {
            return;
        }
        // Saving and restoring around the translate and scale leaves the caller's canvas matrix as
        // it was after draw returns.
        canvas.save();
        canvas.translate(bounds.left, bounds.top);
        // Each axis scales on its own, so aspect ratio is not kept: a 24 x 24 picture in 48 x 96
        // bounds scales by 2 across and 4 down.
        canvas.scale(bounds.width() / (float) picture.getWidth(),
                bounds.height() / (float) picture.getHeight());
        canvas.drawPicture(picture);
        canvas.restore();
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }
}
