/*
 * Shows a full-screen dialog with a single-recording button, a series-recording button and an exit
 * area. It also displays a quota warning when a view model reports that recording quota is almost
 * full. onCreate captures the host activity as context, and onCreateView inflates and binds the
 * layout, styles the dialog window, and wires clicks and D-pad focus. onViewCreated gets an
 * NpvrViewModel scoped to this fragment, observes its quota result and starts the fetch; each
 * non-null result goes to handleQuota. Callers supply optional callbacks through the setters, and
 * those callbacks are read at click or teardown time, not when the view is created.
 */
package com.view.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cotel.tv.R;
import com.model.npvr.NpvrQuota;
import com.dorreria.NpvrViewModel;

public class ManageRecordingsDialogFragment extends DialogFragment
{
    public static final String TAG = "ManageRecordingsDialogFragment";
    private Context context;
    @BindView(R.id.btn_single_recording)
    Button singleRecordingsButton;
    @BindView(R.id.btn_series_recording)
    Button seriesRecordingButton;
    @BindView(R.id.textManageRecordingPopupQuotaWarningMessage)
    TextView textManageRecordingPopupQuotaWarningMessage;
    @BindView(R.id.recording_button_exit)
    RelativeLayout recordingButtonExit;
    /**
     * Optional callbacks: when one is null, its button only dismisses the dialog.
     */
    Runnable cancelSingleRecordingPressed;
    Runnable cancelSeriesRecordingPressed;
    RecordingType recordingType;
    private Unbinder unbinder;
    /**
     * Run from onDestroyView, not from dismiss(). It therefore also runs whenever the view is
     * destroyed for any other lifecycle reason.
     */
    Runnable onDismissListener = null;
    private NpvrViewModel npvrViewModel;

    private ViewModelProvider viewModelProvider;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The fragment is already attached when onCreate runs, so getActivity() returns the host
        // activity. onCreateView later uses this context for colours and drawables.
        context = getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.manage_recordings_dialog, container, false);
        // Binding must come first, because every @BindView field read below is null until it runs.
        // The Unbinder is kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);

        recordingButtonExit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ManageRecordingsDialogFragment.this.dismiss();
            }
        });
        ColorDrawable backgroundColor = new ColorDrawable(context.getResources().getColor(R.color.black_blend_light));
        getDialog().getWindow().setBackgroundDrawable(backgroundColor);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setContentView(R.layout.enter_pin_dialog);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        // AND-ing with the inverted flag clears only the blur bit and leaves the window's other
        // flags as they were.
        lp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(lp);
        // Makes the dialog window fill the screen in both dimensions.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        getDialog().show();

        // Only the single-recording button receives this background and white text; the series
        // button keeps the look defined by its layout.
        singleRecordingsButton.setBackground(context.getDrawable(R.drawable.button_background));
        singleRecordingsButton.setTextColor(context.getColor(R.color.white_1));
        singleRecordingsButton.setOnClickListener(this.singleRecordingsButton_OnClick());
        seriesRecordingButton.setOnClickListener(this.seriesRecordingButton_OnClick());
        // D-pad down moves focus to the exit area, and D-pad up moves it to the single-recording
        // button. Both key down and key up events match, and the listener returns false, so the
        // dialog's default key handling still runs afterwards.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN)
                {
                    recordingButtonExit.requestFocus();
                }
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP)
                {
                    singleRecordingsButton.requestFocus();
                }
                return false;
            }
        });

        return view;
    }

    @Override
    public void onDestroyView()
    {
        // Both the listener and the unbinder are null-checked, because either may be unset: no
        // listener was given, or onCreateView did not bind.
        super.onDestroyView();
        if (onDismissListener != null)
            onDismissListener.run();
        if (unbinder != null)
            unbinder.unbind();

    }

//region private methods

    private void onSingleCancelPressed(View view)
    {
        // The caller's callback runs before dismiss(), while the dialog is still showing.
        if (cancelSingleRecordingPressed != null)
            cancelSingleRecordingPressed.run();
        dismiss();
    }

    private void onSeriesCancelPressed(View view)
    {
        if (cancelSeriesRecordingPressed != null)
            cancelSeriesRecordingPressed.run();
        dismiss();
    }

    private void handleQuota(NpvrQuota quota)
    {
        // The view model turns the quota into a percentage and decides whether it counts as almost
        // full. Below that threshold, nothing changes, and a warning already shown stays visible.
        int quotaPercent = npvrViewModel.calculateReachedQuotaPercent(quota);
        if (npvrViewModel.isQuotaAlmostFull(quotaPercent))
        {
            // The localized format string receives the percentage as its only argument. For
            // example, 90 is inserted wherever the string's placeholder sits.
            String text = String.format(getResources().getString(R.string.lbl_recordings_popup_quota_warning_message), quotaPercent);
            textManageRecordingPopupQuotaWarningMessage.setText(text);
            textManageRecordingPopupQuotaWarningMessage.setVisibility(View.VISIBLE);
        }
    }

    private void onQuotaResult(NpvrQuota result)
    {
        // Null results are ignored, so the warning text keeps whatever state it had.
        if (result != null)
        {
            handleQuota(result);
        }
    }

//endregion

//region Listeners

    private View.OnClickListener singleRecordingsButton_OnClick()
    {
        // Each call builds a new listener that routes the click to onSingleCancelPressed.
        return new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onSingleCancelPressed(v);
            }
        };
    }

    private View.OnClickListener seriesRecordingButton_OnClick()
    {
        return new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onSeriesCancelPressed(v);
            }
        };
    }

//endregion

//region Public methods
    public void setCancelSingleRecordingPressed(Runnable cancelSingleRecordingPressed)
    {
        this.cancelSingleRecordingPressed = cancelSingleRecordingPressed;
    }

    public void setCancelSeriesRecordingPressed(Runnable cancelSeriesRecordingPressed)
    {
        this.cancelSeriesRecordingPressed = cancelSeriesRecordingPressed;
    }

    public void setRecordingType(RecordingType recordingType)
    {
        this.recordingType = recordingType;
    }

    public void setOnDismissListener(Runnable onDismissListener)
    {
        this.onDismissListener = onDismissListener;
    }
//endregion

//region LifeCycle
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Passing this scopes the view model to this fragment rather than to the activity, so it
        // is not shared with other fragments.
        viewModelProvider = new ViewModelProvider(this);
        npvrViewModel = viewModelProvider.get(NpvrViewModel.class);

        // Observing with the view lifecycle owner stops delivery after the view is destroyed.
        // Because fetchQuota is called after observe, its result reaches this observer.
        npvrViewModel.getQuotaResult().observe(getViewLifecycleOwner(), new Observer<NpvrQuota>()
        {
            @Override
            public void onChanged(NpvrQuota quota)
            {
                onQuotaResult(quota);
            }
        });

        npvrViewModel.fetchQuota();
    }
//endregion

    public enum RecordingType
    {
        SERIES, SINGLE
    }
}
