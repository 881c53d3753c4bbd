// Stand-in for the support library's drawer layout params, under its shrunk name.
package a.a.b;

import android.view.ViewGroup;

/**
 * Layout params of a {@link c_2} child; a START gravity makes the child the drawer.
 */
public class h extends ViewGroup.LayoutParams {

    /** The gravity. */
    public int a_3;

    /**
     * Plain LayoutParams, so no margins, unlike DrawerLayout's params, which are margin params.
     */
    public h(int width, int height) {
        super(width, height);
    }
}
