package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cotel.tv.R;


/**
 * Holds the four buttons of the recordings feature menu. The root of that layout must be a
 * LinearLayout.
 */
public final class RecordingsFeatureMenuBinding {
    private final LinearLayout rootView;
    public final Button cancelDialogBnt;
    public final Button deleteRecording;
    public final Button playBtn;
    public final Button showHide;

    private RecordingsFeatureMenuBinding(LinearLayout linearLayout, Button button, Button button2, Button button3, Button button4) {
        this.rootView = linearLayout;
        this.cancelDialogBnt = button;
        this.deleteRecording = button2;
        this.playBtn = button3;
        this.showHide = button4;
    }

    public View getRoot() {
        return getRootLayout();
    }

    public LinearLayout getRootLayout() {
        return this.rootView;
    }

    public static RecordingsFeatureMenuBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true, the view is added to viewGroup after binding starts, so viewGroup must be
     * non-null then.
     */
    public static RecordingsFeatureMenuBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_dialog_recordings_feature_menu, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Buttons are checked in a fixed order. The first missing one is named in a NullPointerException
     * thrown instead of returning a binding.
     */
    public static RecordingsFeatureMenuBinding bind(View view) {
        // Id of the view being looked up, reported if it is missing
        int id = R.id.cancel_dialog_bnt;
        Button button = (Button) view.findViewById(R.id.cancel_dialog_bnt);
        if (button != null) {
            id = R.id.delete_recording;
            Button button2 = (Button) view.findViewById(R.id.delete_recording);
            if (button2 != null) {
                id = R.id.play_btn;
                Button button3 = (Button) view.findViewById(R.id.play_btn);
                if (button3 != null) {
                    id = R.id.show_hide;
                    Button button4 = (Button) view.findViewById(R.id.show_hide);
                    if (button4 != null) {
                        // Throws ClassCastException if the root is not a LinearLayout.
                        return new RecordingsFeatureMenuBinding((LinearLayout) view, button, button2, button3, button4);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
