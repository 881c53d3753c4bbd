/*
 * The search popup calls this once per row click, after the popup has closed.
 */
package main.ui.location;

import weather.model.Area;

/**
 * Told of the area picked in the search popup.
 */
public interface LocationSelectListener {
    void onCitySelected(Area city);
}
