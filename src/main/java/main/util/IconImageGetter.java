package main.util;

import android.graphics.drawable.Drawable;
import android.text.Html;

import main.weather.WeatherIconMapper;
import support.graphics.PathDrawable;

/**
 * Draws each icon in the given color at the given square size.
 */
public class IconImageGetter implements Html.ImageGetter {
	private int color;
	private int size;

	public IconImageGetter(int color, int size) {
		this.color = color;
		this.size = size;
	}

	/**
	 * Returns null when the code has no icon.
	 */
	public static final PathDrawable loadIcon(String code) {
		String pathData = WeatherIconMapper.getIconForCode(code);
		if (pathData != null) {
			PathDrawable pathDrawable = PathCache.getInstance().getPath(pathData);
			if (pathDrawable != null) {
				return pathDrawable.setRotation(180, 0, 0);
			}
		}
		return null;
	}

	@Override
	public Drawable getDrawable(String code) {
		// A non-positive size yields no image, so the tag renders nothing.
		if (size <= 0)
			return null;
		PathDrawable loaded = loadIcon(code);
		if (loaded != null) {
			return loaded.setColor(color).setSize(size, size);
		}
		return null;
	}
}
