package main.util;

import android.graphics.drawable.Drawable;
import android.text.Html;

import main.weather.WeatherIconMapper;
import support.graphics.PathDrawable;

/**
 * The width value is applied as the icon color and height as its square size.
 */
public class IconImageGetter implements Html.ImageGetter {
	private int width;
	private int height;

	public IconImageGetter(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Returns null when the code has no icon.
	 */
	public static final PathDrawable loadIcon(String code) {
		String desc = WeatherIconMapper.getIconForCode(code);
		if (desc != null) {
			PathDrawable pathDrawable = PathCache.getInstance().getPath(desc);
			if (pathDrawable != null) {
				return pathDrawable.setRotation(180, 0, 0);
			}
		}
		return null;
	}

	@Override
	public Drawable getDrawable(String code) {
		// A non-positive height yields no image, so the tag renders nothing.
		if (height <= 0)
			return null;
		PathDrawable loaded = loadIcon(code);
		if (loaded != null) {
			return loaded.setColor(width).setSize(height, height);
		}
		return null;
	}
}
