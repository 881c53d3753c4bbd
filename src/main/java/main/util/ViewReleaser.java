/*
 * Strips drawables and text from a view hierarchy so their memory can be reclaimed. releaseTree
 * walks the tree depth first and clears each parent with clearView before its children.
 * releaseView wraps the walk with timing, exception catching and a garbage collection request.
 */
package main.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewReleaser {
	private static final String TAG = ViewReleaser.class.getSimpleName();

	public static void releaseActivity(Activity act) {
		// A missing content view gives null, which releaseTree ignores.
		releaseView(act.findViewById(android.R.id.content));
	}

	public static void releaseView(View view) {
		try {
			final long startTime = System.currentTimeMillis();
			releaseTree(view);
			Log.d(TAG, "release   " + (System.currentTimeMillis() - startTime));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		System.gc();
	}

	private static void releaseTree(View view) {
		if (view != null) {
			clearView(view);
			if (view instanceof ViewGroup) {
				Log.d(TAG, "loopRelease=" + view.getClass().getName());
				int childCount = ((ViewGroup) view).getChildCount();
				if (childCount > 0) {
					for (int index = 0; index < childCount; ++index) {
						releaseTree(((ViewGroup) view).getChildAt(index));
					}
				}
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private static void clearView(View view) {
		if (view instanceof View) {
			// setBackground exists from API 16, so older systems need the deprecated setter.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				view.setBackground(null);
			} else {
				view.setBackgroundDrawable(null);
			}

			if (view instanceof ImageView) {
				((ImageView) view).setImageDrawable(null);
			} else if (view instanceof TextView) {
				((TextView) view).setText(null);
				((TextView) view).setCompoundDrawables(null, null, null, null);
				// setCompoundDrawablesRelative is only available from API 17.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					((TextView) view).setCompoundDrawablesRelative(null, null, null, null);
				}
			}
		}
	}
}
