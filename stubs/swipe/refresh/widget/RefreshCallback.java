// Stand-in for the support library's pull-to-refresh listener.
package swipe.refresh.widget;

/**
 * Told when a pull on an {@code a.a.b.w} asks for a refresh.
 */
public interface RefreshCallback {

    void refreshLauncher();
}
