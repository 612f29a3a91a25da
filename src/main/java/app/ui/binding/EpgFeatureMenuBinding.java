/*
 * Binds the seven buttons of the fragment_dialog_epg_feature_menu layout to final fields under a
 * LinearLayout root. inflate inflates the layout, optionally adds it to a parent and hands it to
 * bind; bind can also be called on an existing view tree. The private constructor runs only once
 * all seven buttons were found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cotel.tv.R;


public final class EpgFeatureMenuBinding {
    /**
     * Private, and exposed only through getRoot and getRootLayout; it is the view handed to bind.
     */
    private final LinearLayout rootView;
    public final Button addRecordingBtn;
    public final Button addReminderBtn;
    public final Button cancelDialogBnt;
    public final Button favoriteChannelBtn;
    public final Button infoBtn;
    public final Button lockUnlockChannelBtn;
    public final Button playBtn;

    /**
     * All seven parameters are Buttons, so their order must match the order bind passes them; a
     * swap would compile and wire the wrong button to a field.
     */
    private EpgFeatureMenuBinding(LinearLayout rootView, Button addRecordingBtn, Button addReminderBtn, Button cancelDialogBnt, Button favoriteChannelBtn, Button infoBtn, Button lockUnlockChannelBtn, Button playBtn) {
        this.rootView = rootView;
        this.addRecordingBtn = addRecordingBtn;
        this.addReminderBtn = addReminderBtn;
        this.cancelDialogBnt = cancelDialogBnt;
        this.favoriteChannelBtn = favoriteChannelBtn;
        this.infoBtn = infoBtn;
        this.lockUnlockChannelBtn = lockUnlockChannelBtn;
        this.playBtn = playBtn;
    }

    public View getRoot() {
        return getRootLayout();
    }

    public LinearLayout getRootLayout() {
        return this.rootView;
    }

    /**
     * Uses a null parent, so the inflated root gets no layout params from a parent.
     */
    public static EpgFeatureMenuBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflation never attaches the view itself. When attachToParent is true the view is added to viewGroup
     * afterwards, so viewGroup must then be non-null.
     */
    public static EpgFeatureMenuBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_dialog_epg_feature_menu, viewGroup, false);
        // The view is attached before bind runs, so a bind failure leaves it inside viewGroup.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Looks up the seven buttons in a fixed order and stops at the first missing one. It throws a
     * NullPointerException naming that id.
     */
    public static EpgFeatureMenuBinding bind(View view) {
        // Id of the view being looked up, reported if it is missing
        int id = R.id.add_recording_btn;
        // Every lookup casts to Button, so a view of another type under this id throws
        // ClassCastException instead of reaching the null check.
        Button button = (Button) view.findViewById(R.id.add_recording_btn);
        if (button != null) {
            id = R.id.add_reminder_btn;
            Button button2 = (Button) view.findViewById(R.id.add_reminder_btn);
            if (button2 != null) {
                id = R.id.cancel_dialog_bnt;
                Button button3 = (Button) view.findViewById(R.id.cancel_dialog_bnt);
                if (button3 != null) {
                    id = R.id.favorite_channel_btn;
                    Button button4 = (Button) view.findViewById(R.id.favorite_channel_btn);
                    if (button4 != null) {
                        id = R.id.info_btn;
                        Button button5 = (Button) view.findViewById(R.id.info_btn);
                        if (button5 != null) {
                            id = R.id.lock_unlock_channel_btn;
                            Button button6 = (Button) view.findViewById(R.id.lock_unlock_channel_btn);
                            if (button6 != null) {
                                id = R.id.play_btn;
                                Button button7 = (Button) view.findViewById(R.id.play_btn);
                                if (button7 != null) {
                                    // The root is cast to LinearLayout here, only after all seven
                                    // buttons were found.
                                    return new EpgFeatureMenuBinding((LinearLayout) view, button, button2, button3, button4, button5, button6, button7);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns id into a package:type/name string; if info_btn is missing, the
        // message names it even though the four buttons before it were found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
