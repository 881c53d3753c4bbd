/*
 * Turns SVG path strings into new PathDrawable objects and remembers each one through a weak
 * reference, so releaseAll can release those still alive in one pass. Nothing is reused: every
 * call parses the string again.
 */
package main.util;

import android.graphics.Path;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import support.graphics.PathDrawable;
import svg.PathParser;

public class PathCache {
	private static PathCache instance;
	/**
	 * Grows by one weak reference per getPath call until releaseAll empties it, and is guarded by
	 * locking on the list itself.
	 */
	private List paths = new ArrayList();

	private PathCache() {
	}

	public static PathCache getInstance() {
		if (instance == null) {
			synchronized (PathCache.class) {
				if (instance == null) {
					instance = new PathCache();
				}
			}
		}
		return instance;
	}

	public PathDrawable getPath(String pathData) {
		if (TextUtils.isEmpty(pathData)) {
			return null;
		}
		Path path = PathParser.parse(pathData);
		PathDrawable pathDrawable = new PathDrawable(path);

		synchronized (paths) {
			paths.add(new WeakReference(pathDrawable));
		}

		return pathDrawable;
	}

	public void releaseAll() {
		if (paths == null || paths.isEmpty()) {
			return;
		}

		synchronized (paths) {
			for (Iterator it = paths.iterator(); it.hasNext(); ) {
				WeakReference ref = (WeakReference) it.next();
				PathDrawable pathDrawable = (PathDrawable) ref.get();
				if (pathDrawable != null) {
					pathDrawable.release();
				}
				// Drawables already collected are skipped, and only their reference is dropped.
				ref.clear();
			}
			paths.clear();
		}
	}
}
