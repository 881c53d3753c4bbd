/*
 * Reads the update URL, version code and version name that the analytics agent holds, and compares
 * the code with the installed one. Only a strictly higher code brings up a yes/no dialog, and its
 * yes opens the URL in a viewing intent.
 */
package main.weather;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import analytics.sdk.agent.AnalyticsSdkSettings;

import me.yourbay.weather.R;

import support.util.AppInfoUtils;
import support.util.DialogUtil;

/**
 * Offers a newer version of the app when the analytics agent knows of one.
 */
public class UpdateChecker {

    /**
     * A version code above the installed one brings a dialog whose yes opens the version's page.
     * Otherwise nothing shows.
     */
    public static void checkUpdate(final Activity activity, boolean notifyLatest) {
        final String url = AnalyticsSdkSettings.getUpdateUrl();
        // A null URL, or a remote code not above the installed one, shows nothing: remote 12
        // against installed 12 returns here, while 13 shows the dialog.
        if (url == null || AnalyticsSdkSettings.getUpdateVersionCode() <= AppInfoUtils.getVersionCode(activity)) {
            return;
        }
        DialogUtil.createBuilder(activity)
                .setMessage(activity.getString(R.string.update_available, AnalyticsSdkSettings.getUpdateVersionName()))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .show();
    }
}
