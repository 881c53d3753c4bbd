/*
 * Shows a bitmap in its own window above the screen, moves it and removes it; DragSortLayout uses
 * it for the floating copy of a dragged row. The first show adds an ImageView holding the bitmap,
 * later calls only move that view, and hide removes it so the next show adds a fresh one.
 */
package app.draglist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

/**
 * App：拖动列表
 *
 * 悬浮图片类
 *
 */

public class FloatingImage {

    private Context context;
    private WindowManager windowManager;
    private LayoutParams layoutParams;
    private View overlay;

    public FloatingImage(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * 隐藏图片。
     */
    public void hide() {

        if (overlay != null) {
            windowManager.removeView(overlay);
            overlay = null;
        }
    }

    /**
     * 显示图片（已显示时只更新位置）。
     *
     * @param bitmap 位图
     * @param left 横向位置
     * @param top 纵向位置
     */
    public void show(Bitmap bitmap, int left, int top) {

        // Window params are built once and reused, and only x and y change per call; because of
        // the gravity, they are measured from the screen's left and top.
        if (layoutParams == null) {
            layoutParams = new LayoutParams();
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            // FLAG_NOT_TOUCHABLE lets touches pass through the image to the list below, so the
            // list keeps receiving the move events.
            layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
                    | LayoutParams.FLAG_NOT_TOUCHABLE
                    | LayoutParams.FLAG_KEEP_SCREEN_ON
                    | LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            layoutParams.alpha = 0.80f;
            layoutParams.windowAnimations = 0;
            layoutParams.format = PixelFormat.TRANSLUCENT;
        }

        layoutParams.x = left;
        layoutParams.y = top;

        if (overlay == null) {

            ImageView imageView = new ImageView(context);

            imageView.setImageBitmap(bitmap);
            imageView.setBackgroundColor(0x55555555);

            windowManager.addView(imageView, layoutParams);
            overlay = imageView;
        }
        else {
            // The bitmap argument is not used on this path, so callers can pass null when they
            // only move the image.
            windowManager.updateViewLayout(overlay, layoutParams);
        }
    }

    /**
     * 是否正在显示图片
     */
    public boolean isShowing() {
        return overlay != null;
    }
}
