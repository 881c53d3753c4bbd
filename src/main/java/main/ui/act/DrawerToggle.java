/*
 * Subclass of a_2 built from MainView's activity and the drawer layout. It turns on the action
 * bar's home-as-up button, registers itself as the layout's drawer listener, and rebuilds the
 * options menu in both view callbacks.
 */
package main.ui.act;

import a.a.b.c_2;
import a.b.a.a_2;

import android.app.ActionBar;
import android.view.View;

class DrawerToggle extends a_2 {

    final MainView owner;

    public DrawerToggle(MainView owner, c_2 drawerLayout) {
        super(owner.activity, drawerLayout, null, 0, 0);
        this.owner = owner;

        ActionBar actionBar = owner.activity.getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        drawerLayout.setDrawerListener(this);

        a();
    }

    @Override
    public void a(View drawerView) {
        owner.activity.invalidateOptionsMenu();
    }

    @Override
    public void b(View drawerView) {
        owner.activity.invalidateOptionsMenu();
    }
}
