/*
 * Shows a long-duration Snackbar anchored on the view found by viewId in the given activity. The
 * background colour comes from MessageType, and the text may wrap to five lines.
 */
package com.driver.mobility.paya.utilities.ui.common;

import android.support.annotation.IdRes;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.driver.mobility.paya.R;
import com.driver.mobility.paya.activity.BaseActivity;

public class SnackBarUtility {

    public static void showMessageBox(BaseActivity activity, @IdRes int viewId, String message, MessageType messageType) {
        // The view id must resolve in the activity's layout; the Snackbar locates its parent from
        // this view.
        Snackbar snackbar = Snackbar.make(activity.findViewById(viewId), message, Snackbar.LENGTH_LONG);
        View sncakBarView = snackbar.getView();
        switch (messageType) {
            case INFO:
                sncakBarView.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                break;
            case ERROR:
                sncakBarView.setBackgroundColor(ContextCompat.getColor(activity, R.color.app_red));
                break;
            case NOTIFY:
                sncakBarView.setBackgroundColor(ContextCompat.getColor(activity, R.color.app_cyan));
                break;
            // DEFAULT and SUCCESS have no case of their own, so they fall here and get
            // colorPrimary, the same colour as INFO.
            default:
                sncakBarView.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                break;
        }
        // snackbar_text is the design library's id for the Snackbar message view. Its default line
        // limit is raised so longer messages are not cut off.
        TextView textView = (TextView) sncakBarView.findViewById(R.id.snackbar_text);
        textView.setMaxLines(5);
        snackbar.show();
    }

    public enum MessageType {
        INFO,
        ERROR,
        NOTIFY,
        DEFAULT,
        SUCCESS
    }
}
