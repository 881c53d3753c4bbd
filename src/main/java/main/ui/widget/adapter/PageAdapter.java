/*
 * Supplies one weather card page per Area and reuses at most three views, picked by position
 * modulo visiblePages. Each view keeps a WeatherCardHolder in its tag, and the holder is rebound
 * to the page's Area. The view object itself is the page key. setPages must be called before any
 * page is created, because position lookups read the list directly.
 */
package main.ui.widget.adapter;

import a.a.a.j;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import main.App;
import main.ui.weather.WeatherCardHolder;
import main.util.ViewReleaser;

import me.yourbay.weather.R;

import support.util.UiUtils;

import weather.model.Area;

public class PageAdapter extends j {
    private List pages;
    private List recycledViews;
    /**
     * pendingReloads is set to the page count in b() and counted down in a(Object).
     */
    private int visiblePages = 3, pendingReloads = 0;

    public PageAdapter() {
        recycledViews = new ArrayList(visiblePages);
    }

    @Override
    public int a() {
        // Views in recycledViews beyond the page count are released until the list is no longer
        // than the page count. A null list counts as zero pages.
        int size = pages == null ? 0 : pages.size();
        while (size < recycledViews.size()) {
            ViewReleaser.releaseView((View) recycledViews.remove(0));
        }
        return size;
    }

    @Override
    public int a(Object object) {
        int pos;
        // While the counter is zero or more, each call lowers it and returns -2; after that the
        // result comes from super.
        if (pendingReloads >= 0) {
            pendingReloads--;
            // item no longer valid, so the page gets instantiated again
            pos = -2;
        } else {
            pos = super.a(object);
        }
        return pos;
    }

    @Override
    public boolean a(View view, Object object) {
        return view == object;
    }

    @Override
    public Object a(ViewGroup container, int position) {
        final View view;
        final WeatherCardHolder holder;
        final Area area = (Area) pages.get(position);
        // With three slots, positions 1, 4 and 7 all share slot 1, so they reuse the same view.
        final int slot = position % visiblePages;
        App.logWithTag(getClass().getSimpleName(), " " + position + "->" + slot + "/" + recycledViews.size() + "    " + area.name);
        // A new view is inflated and appended when the list is not longer than slot; otherwise the
        // stored view is detached from its current parent and added to container.
        if (recycledViews.size() <= slot) {
            view = UiUtils.inflateLayout(R.layout.layout_weather, container, false);
            container.addView(view);
            holder = new WeatherCardHolder(view);
            view.setTag(holder);
            recycledViews.add(view);
        } else {
            view = (View) recycledViews.get(slot);
            holder = (WeatherCardHolder) view.getTag();
            final ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
            container.addView(view);
        }
        holder.bind(area);
        return view;
    }

    /**
     * Empty, so views stay attached and remain in recycledViews for reuse.
     */
    @Override
    public void a(ViewGroup container, int position, Object object) {
    }

    @Override
    public void b() {
        pendingReloads = a();
        super.b();
    }

    public void setPages(List pages) {
        this.pages = pages;
    }
}
