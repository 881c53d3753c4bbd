/*
 * Holds one RemoteViews built from the given layout. The chainable setters fill its title, text
 * and icon views by id, so the layout must contain those three ids. The build method attaches the
 * views as the content of a new ongoing Notification.Builder.
 */
package main.ui.notification;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import me.yourbay.weather.R;

/**
 * Fills a custom notification layout (icon, title, text) and builds an ongoing notification with
 * it as the content view.
 */
public class NotificationBuilder {
    private final Context context;
    private final RemoteViews remoteViews;

    public NotificationBuilder(Context context, int layoutId) {
        this.context = context;
        this.remoteViews = new RemoteViews(context.getPackageName(), layoutId);
    }

    public NotificationBuilder setTitle(CharSequence title) {
        remoteViews.setTextViewText(R.id.tv_notification_title, title);
        return this;
    }

    public NotificationBuilder setContentText(CharSequence text) {
        remoteViews.setTextViewText(R.id.tv_notification_text, text);
        return this;
    }

    public NotificationBuilder setIcon(Bitmap icon) {
        remoteViews.setImageViewBitmap(R.id.iv_notification_icon, icon);
        return this;
    }

    /**
     * The views of the layout, for callers that fill more of them.
     */
    public RemoteViews getRemoteViews() {
        return remoteViews;
    }

    public Notification.Builder build() {
        // Each call makes a new builder over the same shared RemoteViews. The ongoing flag keeps
        // the user from swiping the notification away.
        return new Notification.Builder(context).setContent(remoteViews).setOngoing(true);
    }
}
