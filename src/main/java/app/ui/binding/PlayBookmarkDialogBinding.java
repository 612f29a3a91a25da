package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cotel.tv.R;


/**
 * Holds the two buttons of the bookmark dialog. The root of that layout must be a LinearLayout.
 */
public final class PlayBookmarkDialogBinding {
    public final Button btnResumeWatching;
    public final Button btnStartFromBeginning;
    private final LinearLayout rootView;

    private PlayBookmarkDialogBinding(LinearLayout linearLayout, Button button, Button button2) {
        this.rootView = linearLayout;
        this.btnResumeWatching = button;
        this.btnStartFromBeginning = button2;
    }

    public View getRoot() {
        return getRootLayout();
    }

    public LinearLayout getRootLayout() {
        return this.rootView;
    }

    public static PlayBookmarkDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true the inflated view is added to viewGroup, which must then be non-null.
     */
    public static PlayBookmarkDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.play_bookmark_dialog_fragment, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Looks up the resume button first, then the start-from-beginning button. If either is
     * missing, a NullPointerException names its resource.
     */
    public static PlayBookmarkDialogBinding bind(View view) {
        // Id of the view being looked up, reported if it is missing
        int id = R.id.btn_resume_watching;
        Button button = (Button) view.findViewById(R.id.btn_resume_watching);
        if (button != null) {
            id = R.id.btn_start_from_beginning;
            Button button2 = (Button) view.findViewById(R.id.btn_start_from_beginning);
            if (button2 != null) {
                // Throws ClassCastException if the root is not a LinearLayout.
                return new PlayBookmarkDialogBinding((LinearLayout) view, button, button2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
