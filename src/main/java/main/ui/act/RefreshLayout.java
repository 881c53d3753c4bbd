/*
 * Subclass of w that answers canScrollVertically from its first child, which buildPager sets to
 * the pager.
 */
package main.ui.act;

import a.a.b.w;

import android.content.Context;

class RefreshLayout extends w {

    final MainView owner;

    RefreshLayout(MainView owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return getChildAt(0).canScrollVertically(direction);
    }
}
