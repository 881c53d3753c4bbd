/*
 * Adds menu items with white icons that always show in the action bar. The icon can come from a
 * drawable resource, a ready drawable, or an icon name parsed into a path.
 */
package support.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import app.picture.IconFactory;
import svg.PathParser;
import support.graphics.PathDrawable;

public class MenuUtils {
    /**
     * Computed once when the class loads, from system display metrics, so it needs no Context.
     */
    private static final int iconSize = UiUtils.dpToPx(30);

    public static MenuItem addMenuItemWithResource(Context context, Menu menu, String title, int drawableId) {
        Drawable drawable = IconFactory.loadDrawable(context.getResources(), drawableId, Color.WHITE, iconSize);
        return addMenuItemWithDrawable(menu, title, drawable);
    }

    public static MenuItem addMenuItemWithDrawable(Menu menu, String title, Drawable drawable) {
        MenuItem item = menu.add(title).setTitle(title).setIcon(drawable);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return item;
    }

    /**
     * Font icons are 18dp square, smaller than the 30dp resource icons.
     */
    public static MenuItem addMenuItemWithFontIcon(Menu menu, String title, String iconName) {
        int iconSize = UiUtils.dpToPx(18);
        return addMenuItemWithDrawable(menu, title, new PathDrawable(PathParser.parse(iconName))
                .setRotation(0, 0, 0)
                .setColor(Color.WHITE)
                .setSize(iconSize, iconSize));
    }
}
