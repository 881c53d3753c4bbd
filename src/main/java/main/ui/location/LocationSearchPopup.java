/*
 * Builds a focusable drop-down with a text field above a list, and drives it from the field's
 * edits. Every edit queues a SearchTask on the background executor, carrying the text as it stood
 * at that moment. Each task hands its result back through showAreas, which drops the result if the
 * field now holds other text. The areas list and the adapter are filled side by side, so a clicked
 * row's position indexes its area.
 */
package main.ui.location;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import main.App;

import me.yourbay.weather.R;

import support.task.AsyncTask;
import support.task.BackgroundExecutor;
import support.util.UiUtils;

import weather.model.Area;

/**
 * A search field above a list of areas. Each change of the text is looked up in the bundled city
 * database off the main thread; picking a row hands its area to the listener and closes the popup.
 */
public class LocationSearchPopup extends PopupWindow implements TextWatcher, AdapterView.OnItemClickListener {

    private final EditText input;
    private final ListView list;
    private final ArrayAdapter<String> adapter;
    /**
     * The areas behind the adapter's rows, in the same order.
     */
    private final List<Area> areas = new ArrayList<>();
    /**
     * May stay null; a click then only closes the popup.
     */
    private LocationSelectListener listener;

    public LocationSearchPopup(Activity activity) {
        super(activity);
        input = new EditText(activity);
        input.setSingleLine();
        input.setHint(R.string.search_hint);
        input.addTextChangedListener(this);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        list = new ListView(activity);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        // The same 8 dp inset on all four sides.
        int padding = UiUtils.dpToPx(8);
        content.setPadding(padding, padding, padding, padding);
        content.addView(input);
        content.addView(list);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is made focusable so the field inside it can take keyboard input, and the soft
        // input mode asks for the keyboard to show along with it.
        setFocusable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * The typed text takes the primary colour, the lines between rows the accent.
     */
    public LocationSearchPopup setColors(int primary, int accent) {
        input.setTextColor(primary);
        list.setDivider(new ColorDrawable(accent));
        // A 1 px line between rows.
        list.setDividerHeight(1);
        return this;
    }

    public LocationSearchPopup setOnCitySelectedListener(LocationSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public void showBelow(View anchor) {
        showAsDropDown(anchor);
    }

    /**
     * Shows the areas found for text, unless the field has changed since: a slow search must not
     * replace the list of a newer one. Null shows an empty list.
     */
    void showAreas(String text, List found) {
        // Example: typing "Be" and then "Ber" starts two searches; if the "Be" results arrive
        // last, the field reads "Ber" and those results are dropped here.
        if (!text.equals(input.getText().toString())) {
            return;
        }
        // Both lists are cleared and refilled together, which keeps row positions and areas
        // aligned.
        areas.clear();
        adapter.clear();
        if (found != null) {
            for (Object o : found) {
                Area area = (Area) o;
                // The area's name, then each parent name that differs from the one before it.
                StringBuilder label = new StringBuilder(area.name);
                String last = area.name;
                // Each name is compared with the previous name in the chain, so Paris under Paris
                // under France gives "Paris, France".
                for (Area parent = area.parent; parent != null; parent = parent.parent) {
                    if (!TextUtils.equals(parent.name, last)) {
                        label.append(", ").append(parent.name);
                    }
                    last = parent.name;
                }
                areas.add(area);
                adapter.add(label.toString());
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The area is read from areas after the dismiss, which leaves that list as it was.
        dismiss();
        if (listener != null) {
            listener.onCitySelected(areas.get(position));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every keystroke queues its own search, including one that empties the field.
        BackgroundExecutor.getInstance().execute(new SearchTask(this, s.toString()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Searches the database for one text in the background and hands the areas to the popup.
     */
    private static class SearchTask extends AsyncTask {
        final LocationSearchPopup popup;
        final String text;

        SearchTask(LocationSearchPopup popup, String text) {
            this.popup = popup;
            this.text = text;
        }

        @Override
        public Object doInBackground() {
            // Each element of the returned list is cast to Area by showAreas.
            return App.getWeatherApi().getLocations(text);
        }

        @Override
        public void onResult(Object result) {
            popup.showAreas(text, (List) result);
        }
    }
}
