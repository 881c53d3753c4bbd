/*
 * Keeps one root view and resolves ids and resources through it; findView returns null when no
 * view under the root has the id.
 */
package support.ui;

import android.content.res.Resources;
import android.view.View;

/**
 * Base of the card holders: looks views up in the shared view tree.
 */
public class BaseHolder {

    private final View root;

    public BaseHolder(View root) {
        this.root = root;
    }

    public View findView(int id) {
        return root.findViewById(id);
    }

    public Resources getResources() {
        return root.getResources();
    }
}
