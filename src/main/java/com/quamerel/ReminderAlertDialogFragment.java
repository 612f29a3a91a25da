/*
 * Shows a reminder popup for a scheduled event and lets the viewer either jump to its channel or
 * close it. The factory stores the title, image, asset id, event id and start and end times both
 * in fields and in the fragment arguments. onCreate reloads the fields from the arguments, and
 * onViewCreated then fills the inflated layout from them. Watch opens the channel through the
 * hosting MainActivity only while the event has not yet ended. Closing through either button or
 * back ends in onDismiss, which cancels an alarm broadcast before the normal dismissal.
 */
package com.quamerel;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.cotel.tv.R;
import com.util.ImageLoader;
import com.view.activities.MainActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;

import org.joda.time.DateTime;

public class ReminderAlertDialogFragment extends DialogFragment {
    public static String TAG = "ReminderAlertDialogFragment";

    /**
     * Start and end times are epoch milliseconds, since they are fed to DateTime and compared with
     * System.currentTimeMillis.
     */
    private int eventId = 0;
    private int assetId = 0;
    private long endTime = 0L;
    private long startTime = 0L;

    private String notificationImagePath;
    private String notificationTitle;
    /**
     * Values are kept in the fields and also in the fragment arguments, so they survive recreation.
     */
    public static ReminderAlertDialogFragment newInstance(String title, int assetId, String imageUrl, int eventId, long startTime, long endTime) {
        ReminderAlertDialogFragment result = new ReminderAlertDialogFragment();
        result.eventId = eventId;
        result.assetId = assetId;
        result.notificationImagePath = imageUrl;
        result.notificationTitle = title;

        result.startTime = startTime;
        result.endTime = endTime;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("assetId", assetId);
        args.putString("imageUrl", imageUrl);
        args.putInt("eventId", eventId);
        args.putLong("startTime", startTime);
        args.putLong("endTime", endTime);
        result.setArguments(args);
        return result;
    }

    /**
     * Fills the title, the time range with its length, and the image, then wires both buttons; it
     * reads only the fields, so onCreate must already have restored them.
     */
    private void setUpView(View root) {
        TextView titleTv = root.findViewById(R.id.notificationTitle);
        titleTv.setText(notificationTitle);

        // Length in whole hours and leftover minutes, e.g. 19:00 to 20:30 is 5400000 ms, 5400 s, h
        // = 1, minutes = 30, shown as "1H 30MIN"; a 45 minute event has h = 0, so the hours part
        // is empty and it shows "45MIN".
        Duration d = Duration.ofMillis(endTime - startTime);
        long h = d.getSeconds() / 3600;
        long minutes = (d.getSeconds() % 3600) / 60;
        String hours = h > 0 ? h + "H " : "";

        TextView timeTv = root.findViewById(R.id.notificationTime);
        DateTime configuredStartDate = new DateTime(startTime);
        // The start uses a 12-hour clock without the AM/PM marker and the end adds it, giving text
        // such as "07:00 - 08:30 PM (1H 30MIN)".
        String startDateTimeString = new SimpleDateFormat("hh:mm").format( configuredStartDate.toDate());
        String endDateTimeString = new SimpleDateFormat("hh:mm a").format(new DateTime(endTime).toDate());
        timeTv.setText(startDateTimeString + " - " + endDateTimeString + " (" + hours + minutes + "MIN)");

        ImageView image = root.findViewById(R.id.notificationImage);
        ImageLoader.getGlideConfig(notificationImagePath, 720, 1020, null).into(image);

        Button watchButton = root.findViewById(R.id.notificationWhatchButton);
        watchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "openChannelEpgFragment: System.currentTimeMillis() < endTime" + getEventId(ReminderAlertDialogFragment.this));
                // Past the end time the channel is not opened, but the dialog is still dismissed
                // below.
                if (System.currentTimeMillis() < getEndTime(ReminderAlertDialogFragment.this)) {
                    // The cast assumes the host is a MainActivity; getActivity is null once the
                    // fragment is detached, hence the check.
                    MainActivity activity = (MainActivity) getActivity();
                    if (activity != null) {
                        Log.d(TAG, "openChannelEpgFragment: " + getEventId(ReminderAlertDialogFragment.this));
                        activity.openReminderChanelByAssetId(assetId);
                    }
                }
                dismiss();
            }
        });
        // The focus request is posted with a 10 ms delay, so it runs after view setup has returned
        // rather than during it, leaving Watch as the default focused button.
        watchButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                watchButton.requestFocus();
            }
        }, 10);

        root.findViewById(R.id.notificationDismisButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the dialog title bar; theme 0 keeps the default theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // After the fragment is recreated the fields are back at their defaults, and only these
        // arguments carry the values again.
        Bundle args = getArguments();
        if (args != null) {
            notificationTitle = args.getString("title");
            assetId = args.getInt("assetId");
            notificationImagePath = args.getString("imageUrl");
            eventId = args.getInt("eventId");
            startTime = args.getLong("startTime");
            endTime = args.getLong("endTime");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back is routed to dismiss, so it takes the same path through onDismiss as the dismiss
        // button.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
            }
        };
    }

    /**
     * Static accessors used by the Watch click listener to read the fragment's end time and event
     * id.
     */
    public static long getEndTime(ReminderAlertDialogFragment fragment) {
        return fragment.endTime;
    }
    public static int getEventId(ReminderAlertDialogFragment fragment) {
        return fragment.eventId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflation happens here; the views are filled later in onViewCreated via setUpView.
        View root = inflater.inflate(R.layout.custom_toast_notification, container, false);

        return root;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // getContext must be non-null here, so this relies on the fragment still being attached
        // when the dialog closes.
        AlarmManager alarmManager  = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // AlarmManager.cancel matches alarms by an equal PendingIntent, so only an alarm
            // registered with request code 0 and an intent that has no action, data or component
            // is cancelled.
            Intent intent = new Intent();
            alarmManager.cancel(PendingIntent.getBroadcast(getContext().getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window exists by onResume, so its width is fixed here from a dimension resource,
        // while its height wraps the content.
        int width = getResources().getDimensionPixelSize(R.dimen.fragment_reminder_description_margin_bottom);
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpView(view);
    }
}
