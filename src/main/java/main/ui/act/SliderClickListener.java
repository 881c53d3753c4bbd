/*
 * Click listener, made through create, that forwards each click to MainView.onSliderClick, which
 * calls the drawer toggle's b().
 */
package main.ui.act;

import android.view.View;

final class SliderClickListener implements View.OnClickListener {

    private final MainView mainView;

    private SliderClickListener(MainView mainView) {
        this.mainView = mainView;
    }

    public static View.OnClickListener create(MainView mainView) {
        return new SliderClickListener(mainView);
    }

    @Override
    public void onClick(View v) {
        mainView.onSliderClick(v);
    }
}
