package main.ui.act;

import android.view.View;

final class SliderClickListener implements View.OnClickListener {

    private final MainView what;

    private SliderClickListener(MainView what) {
        this.what = what;
    }

    /**
     * Forwards slider clicks to the owning MainView's onSliderClick.
     */
    public static View.OnClickListener create(MainView what) {
        return new SliderClickListener(what);
    }

    @Override
    public void onClick(View v) {
        what.onSliderClick(v);
    }
}
