/*
 * Builds and shows a long, vertically centred toast whose view is inflated from a custom layout,
 * with the message in its dialogTitle text view.
 */
package com.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cotel.tv.R;

public class ToastHelper {

    private static Toast getCustomToast(Activity activity, String message){
        Toast t = new Toast(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with no parent because the toast, not a view group, owns the view.
        @SuppressLint("InflateParams")
        View layout = inflater.inflate(R.layout.custom_toast_view, null);
        ((TextView) layout.findViewById(R.id.dialogTitle)).setText(message);
        t.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        t.setDuration(Toast.LENGTH_LONG);
        t.setView(layout);
        return t;
    }

    public static void showToast(Activity activity, String message){
        getCustomToast(activity, message).show();
    }

    public static void showToast(Activity activity){
        // Without a message the toast reads "No Action".
        getCustomToast(activity, "No Action").show();
    }
}
