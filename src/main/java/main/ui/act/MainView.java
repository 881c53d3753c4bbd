/*
 * Builds and owns the launcher screen's view tree. The constructor runs buildPager, which puts the
 * pager inside a refresh layout under an empty-tip overlay. It then runs buildSlider, which fills
 * the side panel with a drag-sort city list, an icon and a text line, and finally joins both in a
 * drawer wrapped by an InterceptFrameLayout that becomes the content view. refreshData copies the
 * current locations into both adapters and chooses between the tip and the pager. postDelayed
 * keeps its runnables so that release can cancel them before dropping every view and the activity.
 */
package main.ui.act;

import a.a.a.p;
import a.a.b.c_2;
import a.a.b.h;
import a.a.b.w;
import a.b.a.a_2;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.draglist.DragSetting;
import app.draglist.DragSortLayout;

import app.picture.IconFactory;

import main.App;
import main.ui.drag.DragListAdapter;
import main.ui.settings.InstantWeatherSettings;
import main.ui.widget.adapter.PageAdapter;
import main.weather.ConfigHelper;
import main.weather2.WeatherManager;

import me.yourbay.weather.R;

import support.ui.ThemeColors;
import support.ui.widget.DepthPageTransformer;
import support.util.UiUtils;
import support.util.ViewUtils;

public class MainView {

    /**
     * The builders read the refresh, city-change and list-order callbacks from it; release clears
     * it.
     */
    public Launcher activity;

    public FrameLayout container;

    public ViewGroup emptyView;

    public w refreshLayout;

    public p pager;

    public PageAdapter pagerAdapter;


    /**
     * layout
     */
    private View sliderView;

    /**
     * Holds the DrawerToggle made in setupContent; onSliderClick calls its b().
     */
    public a_2 drawerToggle;


    /** list
     *
     */

    public DragListAdapter dragAdapter;

    /**
     * Read by InterceptFrameLayout to test for an active drag and to forward touches to it.
     */
    DragSortLayout dragLayout;

    /**
     * The InterceptFrameLayout set as content; postDelayed schedules on it and does nothing once
     * release has cleared it.
     */
    public View rootView;

    public MainView(Launcher launcher) {
        // Since the parameter is typed Launcher, this check fails only for null, and then it
        // throws before any view is built.
        if (!(launcher instanceof Launcher)) {
            throw new IllegalStateException("This is only used for Launcher");
        }
        this.activity = launcher;
        setupContent();
    }

    void onSliderClick(View v) {
        drawerToggle.b();
    }

    void logMessage(String msg) {
        App.logWithTag(getClass().getSimpleName(), msg);
    }



    private void buildPager() {

        // Must run first, because emptyView is added to the container below.
        buildEmptyView();

        PageAdapter adapter = new PageAdapter();

        FrameLayout container = new FrameLayout(activity.getApplicationContext());

        p pager = new SlidingPager(this, activity);

        pager.a(true, new DepthPageTransformer());
        // Leaves a 15 dp gap between pages.
        pager.setPageMargin(UiUtils.dpToPx(15));
        pager.setAdapter(adapter);

        this.pagerAdapter = adapter;
        this.pager = pager;


        w refreshLayout = createRefreshLayout();
        // A pull on the refresh layout runs the activity's refreshCallback.
        refreshLayout.setOnRefreshListener(activity.refreshCallback);
        refreshLayout.addView(pager);

        container.addView(refreshLayout);
        // Added after the refresh layout so it draws on top and covers it when shown, filling both
        // directions.
        container.addView(emptyView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        this.refreshLayout = refreshLayout;
        this.container = container;
    }

    private void buildEmptyView() {
        LinearLayout layout = new LinearLayout(App.getAppContext());
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.BLACK);
        layout.setOrientation(LinearLayout.VERTICAL);

        this.emptyView = layout;


        TextView textView = new TextView(App.getAppContext());
        textView.setText(R.string.tips_for_empty_in_main);
        textView.setGravity(Gravity.CENTER);

        layout.addView(textView);
    }

    private void buildSlider() {

        // Inflated with no parent; setupContent gives it its layout params when adding it to the
        // drawer.
        View slider = View.inflate(activity, R.layout.layout_slider, null);
        // A click on the slider itself reaches onSliderClick, which calls the toggle's b().
        slider.setOnClickListener(SliderClickListener.create(this));

        this.sliderView = slider;


        Resources res = slider.getResources();

        // list
        {
            DragListAdapter adapter = new DragListAdapter();
            // A row slid away is reported to cityChangeCallback through DragRemoveListener; a drag
            // that moves a row is reported to listCallback.
            adapter.setItemListener(activity.cityChangeCallback);
            adapter.setOrderListener(activity.listCallback);

            this.dragAdapter = adapter;

            DragSetting setting = new DragSetting();
            setting.maxVisibleItems = 4;
            DragSortLayout sortLayout = new DragSortLayout(activity);
            sortLayout.setDragSetting(setting);
            sortLayout.setAdapter(adapter);

            ViewGroup container = slider.findViewById(R.id.fl_drag);
            container.addView(sortLayout);

            this.dragLayout = sortLayout;
        }

        // image
        {
            ImageView imageView = slider.findViewById(R.id.iv_icon);
            int size = UiUtils.dpToPx(144);
            Drawable drawable = IconFactory.loadDrawable(res, R.raw.lite_weather_icon, 0, size);
            imageView.setImageDrawable(drawable);
        }

        // "powered by" text
        {
            TextView textView = slider.findViewById(R.id.tv_power_by);
            textView.setTextColor(ThemeColors.primaryColor);

            String inspire = ConfigHelper.getInspire();
            // A null or empty configured string falls back to the bundled power_to_inspire text;
            // either way it is parsed as HTML.
            String text = TextUtils.isEmpty(inspire) ? res.getString(R.string.power_to_inspire) : inspire;
            textView.setText(Html.fromHtml(text));
        }
    }

    private void setupContent() {

        // Both builders must run first, because the drawer adds container and sliderView, which
        // they set.
        buildPager();

        buildSlider();

        FrameLayout wrapper;
        {
            // The slider is 265 dp wide and full height; its a_3 field takes Gravity.START.
            h params = new h(UiUtils.dpToPx(265), ViewGroup.LayoutParams.MATCH_PARENT);
            params.a_3 = Gravity.START;

            c_2 drawer = new c_2(activity);

            // Made before the children are added; its constructor registers it as the drawer's
            // listener.
            a_2 toggle = new DrawerToggle(this, drawer);

            // Added first, so the page content is drawn below the slider.
            drawer.addView(container);
            drawer.addView(sliderView, params);

            this.drawerToggle = toggle;

            // forwards touches to the drag layout while an item is dragged
            wrapper = new InterceptFrameLayout(this, activity);
            wrapper.addView(drawer);
        }

        wrapper.setClipChildren(false);
        wrapper.setFitsSystemWindows(true);

        activity.setContentView(wrapper);

        this.rootView = wrapper;
    }

    private w createRefreshLayout() {
        int start = UiUtils.dpToPx(15);
        int end = UiUtils.dpToPx(64);

        w refreshLayout = new RefreshLayout(this, activity);

        refreshLayout.setColorSchemeColors(ThemeColors.swipeColors);
        refreshLayout.a(false, start, end);

        refreshLayout.setBackgroundColor(Color.BLACK);

        return refreshLayout;
    }

    public void refreshData() {

        // With instant weather available, the pager gets getLocations(true) and the drag list gets
        // a separate getLocations(false) result; otherwise both adapters are handed the same list
        // object.
        boolean hasMyLocation = InstantWeatherSettings.isInstantWeatherAvailable();

        // pager
        List pages = WeatherManager.getInstance().getLocations(hasMyLocation);
        pagerAdapter.setPages(pages);
        pagerAdapter.b();

        // list
        List items = hasMyLocation ? WeatherManager.getInstance().getLocations(false) : pages;
        dragAdapter.setItems(items);
        dragAdapter.notifyDataSetChanged();

        logMessage("notifyDataSetChange    hasCurrentLocationWeather=" + hasMyLocation);

        // empty tips
        emptyView.setVisibility(pages == null || pages.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        // Exactly one of the two is visible: a null or empty page list shows the tip and hides the
        // refresh layout, and INVISIBLE keeps the hidden view's layout space.
        refreshLayout.setVisibility(pages == null || pages.isEmpty() ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Entries stay until release, which removes each of them from rootView's queue.
     */
    private List pendingTasks = new ArrayList<>();

    public void postDelayed(int delay, Runnable runnable) {
        if (rootView != null) {
            pendingTasks.add(runnable);
            ViewUtils.postDelayedCompat(delay, rootView, runnable);
        }
    }

    public void release() {
        // Cancels the queued runnables while rootView is still set. Because the list is nulled
        // below, release must run only once.
        for (Iterator it = pendingTasks.iterator(); it.hasNext();) {
            Runnable task = (Runnable) it.next();
            rootView.removeCallbacks(task);
        }
        pendingTasks.clear();
        pendingTasks = null;

        rootView = null;
        sliderView = null;
        dragLayout = null;
        drawerToggle = null;
        refreshLayout = null;

        pagerAdapter = null;
        dragAdapter = null;

        activity = null;
    }
}
