package support.graphics;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;

/**
 * Draws a {@link Path} scaled to fit the bounds and optionally rotated.
 * On Honeycomb or later the rendered path is cached in a bitmap whenever the bounds change.
 */
public class PathDrawable extends Drawable {
    /**
     * The bitmap cache in onBoundsChange is used only on this API level or later.
     */
    public static final boolean hasHoneycomb = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    /**
     * {@link Paint#ANTI_ALIAS_FLAG} | {@link Paint#FILTER_BITMAP_FLAG}
     * | {@link Paint#DITHER_FLAG}
     */
    private final int paintFlags = Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG;
    private Path path;
    private RectF bounds;
    private Matrix matrix;
    private Paint paint;
    private int width, height, rotation[];
    private Bitmap cachedBitmap;

    public PathDrawable(Path path) {
        this.path = path;
        this.bounds = new RectF();
        // The path's bounds are computed once here. Later edits to the path do not update them.
        this.path.computeBounds(bounds, false);
        this.paint = new Paint(paintFlags);
    }

    /**
     * Scale the path to fit in bounds and then, if rotation exists, create a rotation transformation.
     *
     * @param bounds the bounds the path is fitted into
     */
    private void updateMatrix(final Rect bounds) {
        final int w = bounds.width();
        final int h = bounds.height();
        final int pathWidth = (int) this.bounds.width();
        final int pathHeight = (int) this.bounds.height();

        // Uses the smaller ratio to keep the aspect ratio. A 10x20 path in 100x100 bounds gets
        // scale 5 and becomes 50x100.
        final float scale = Math.min(w / (float) pathWidth, h / (float) pathHeight);
        // Places the scaled path centre on the bounds centre. The offsets are truncated to whole
        // pixels.
        final int dy = (int) (bounds.centerY() - this.bounds.centerY() * scale);
        final int dx = (int) (bounds.centerX() - this.bounds.centerX() * scale);

        if (matrix == null) {
            matrix = new Matrix();
        } else {
            matrix.reset();
        }
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, dy);

        Matrix rotateMat = buildRotationMatrix();
        if (rotateMat != null) {
            // Post-concatenated, so rotation applies after fitting, in bounds coordinates.
            matrix.postConcat(rotateMat);
        }
    }

    /**
     * Build rotation matrix by argument that passed.
     * If the method returned result is null, the rotation is not required.
     *
     * @return The rotation matrix if the method can generate it, otherwise null.
     */
    private Matrix buildRotationMatrix() {
        if (rotation == null)
            return null;

        // The pivot comes from setSize, not from the current bounds; it is 0,0 if setSize was
        // never called.
        final int midX = width / 2;
        final int midY = height / 2;

        final Matrix rotation = new Matrix();
        final Camera rotateCam = new Camera();
        rotateCam.rotate(this.rotation[0], this.rotation[1], this.rotation[2]);
        rotateCam.getMatrix(rotation);

        // Camera rotates about the origin. Shifting before and after moves the pivot to the
        // centre.
        rotation.preTranslate(-midX, -midY);
        rotation.postTranslate(midX, midY);

        return rotation;
    }

    private boolean hasCachedBitmap() {
        // A bitmap recycled elsewhere is dropped so draw falls back to drawing the path.
        if (cachedBitmap != null) {
            if (cachedBitmap.isRecycled()) {
                cachedBitmap = null;
            } else {
                return true;
            }
        }
        return false;
    }

    private void recycleCache() {
        if (cachedBitmap != null) {
            if (!cachedBitmap.isRecycled())
                cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }

    public PathDrawable setColor(int color) {
        if (paint != null)
            paint.setColor(color);
        // A cached bitmap holds the old colour, so it is drawn again.
        if (hasCachedBitmap()) {
            recycleCache();
            onBoundsChange(getBounds());
        }
        return this;
    }

    public PathDrawable setSize(int width, int height) {
        this.width = width;
        this.height = height;
        // setBounds calls onBoundsChange only when the bounds actually change.
        setBounds(0, 0, width, height);
        return this;
    }

    /**
     * Builds rotation array by argument.
     * The array only has the same size with 3 and rotation amounts for x, y, z are expressed in degrees.
     * If you want recover, you can pass 0 to all argument, that is, set (0, 0, 0) (default).
     *
     * @param degX Degrees for rotate x axis
     * @param degY Degrees for rotate y axis
     * @param degZ Degrees for rotate z axis
     * @return self-object
     */
    public PathDrawable setRotation(int degX, int degY, int degZ) {
        // The OR is zero only when all three angles are zero; that case removes rotation entirely.
        if ((degX | degY | degZ) == 0)
            rotation = null;
        else {
            // Takes effect only when the matrix is rebuilt on the next bounds change.
            rotation = new int[3];
            rotation[0] = degX;
            rotation[1] = degY;
            rotation[2] = degZ;
        }
        return this;
    }

    public void release() {
        recycleCache();
        rotation = null;
        matrix = null;
        paint = null;
        bounds = null;
        path = null;
    }

    @Override
    public void draw(Canvas canvas) {
        final Rect bounds = getBounds();
        if (hasCachedBitmap()) {
            // Centres the bitmap in the bounds. With bounds 0 to 100 and a 60 px bitmap, fx is 20.
            final float fx = (bounds.left + bounds.right - cachedBitmap.getWidth()) / 2f;
            final float fy = (bounds.top + bounds.bottom - cachedBitmap.getHeight()) / 2f;
            canvas.drawBitmap(cachedBitmap, fx, fy, paint);
        } else {
            // Reached without a usable cache, such as before Honeycomb or after bitmap creation
            // failed.
            recycleCache();
            canvas.save();
            canvas.clipRect(bounds);
            if (matrix != null)
                canvas.concat(matrix);
            canvas.drawPath(path, paint);
            canvas.restore();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        release();
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        updateMatrix(bounds);

        // The cache is rebuilt only when its size differs from the new bounds.
        if (hasHoneycomb) {
            final int width = bounds.width();
            final int height = bounds.height();
            if (!hasCachedBitmap()
                    || cachedBitmap.getWidth() != width
                    || cachedBitmap.getHeight() != height) {
                recycleCache();
                try {
                    // Bitmap.createBitmap throws for a zero width or height. The failure is
                    // caught, the cache stays null, and draw uses the path directly.
                    cachedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    final Canvas c = new Canvas(cachedBitmap);
                    // The matrix places the path in bounds; the bitmap starts at their corner.
                    c.translate(-bounds.left, -bounds.top);
                    c.concat(matrix);

                    c.drawPath(path, paint);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // A null filter removes the paint's current filter.
        paint.setColorFilter(cf);
        // Without a cache, draw uses the live paint, so only the matrix is rebuilt.
        if (!hasHoneycomb)
            onBoundsChange(getBounds());
        invalidateSelf();
    }

    @Override
    public void setDither(boolean dither) {
    }

    @Override
    public void setFilterBitmap(boolean filter) {
    }
}
