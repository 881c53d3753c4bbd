// Stand-in for the support library's action bar drawer toggle, under its shrunk name.
package a.b.a;

import a.a.b.c_2;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.view.MenuItem;
import android.view.View;

/**
 * Opens and closes a {@link c_2} from the action bar's home button, which shows three bars while
 * the drawer is closed and the up arrow while it is open.
 */
public class a_2 implements c_2.f {

    private final Activity activity;

    private final c_2 drawer;

    private final ShapeDrawable bars;

    /** The toolbar and the two description strings are not used. */
    public a_2(Activity activity, c_2 drawer, Object toolbar, int openDescription, int closeDescription) {
        this.activity = activity;
        this.drawer = drawer;
        bars = new ShapeDrawable(new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                float unit = getHeight() / 8;
                for (int i = 2; i < 7; i += 2) {
                    canvas.drawRect(getWidth() / 8, unit * i - unit / 2, getWidth() * 7 / 8, unit * i + unit / 2, paint);
                }
            }
        });
        int size = Math.round(24 * activity.getResources().getDisplayMetrics().density);
        bars.setIntrinsicWidth(size);
        bars.setIntrinsicHeight(size);
        bars.getPaint().setColor(Color.WHITE);
    }

    /** Sets the home indicator to the drawer's state. */
    public void a() {
        // A null indicator brings back the theme's default up arrow, so the open drawer shows that
        // arrow and the closed one shows the fixed bars. The support library's toggle draws its
        // own arrow instead, and turns the bars into it as the drawer slides.
        activity.getActionBar().setHomeAsUpIndicator(drawer.isOpen() ? null : bars);
    }

    /** Toggles the drawer. */
    public void b() {
        if (drawer.isOpen()) drawer.close();
        else drawer.open();
    }

    /** Toggles the drawer on the home button; false for other items. */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) return false;
        b();
        return true;
    }

    /** The drawer has opened. */
    @Override
    public void a(View drawerView) {
    }

    /** The drawer has closed. */
    @Override
    public void b(View drawerView) {
    }

    @Override
    public void c(View drawerView) {
        a();
    }
}
