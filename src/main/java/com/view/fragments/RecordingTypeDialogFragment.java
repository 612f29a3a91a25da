/*
 * Shows a full-screen choice between a single and a series recording; each button runs its
 * optional callback and then dismisses the dialog. Once the view exists, the fragment obtains an
 * NpvrViewModel scoped to itself, observes the quota result for the view's lifetime and asks for a
 * fetch. A non-null result that the view model judges almost full reveals a warning with the used
 * percentage. The owner sets the callbacks before showing the dialog. The dismiss callback fires
 * from onDestroyView, after which the views are unbound.
 */
package com.view.fragments;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cotel.tv.R;
import com.model.npvr.NpvrQuota;
import com.dorreria.NpvrViewModel;

public class RecordingTypeDialogFragment extends DialogFragment {

    public static final String TAG = RecordingTypeDialogFragment.class.getSimpleName();

    @BindView(R.id.textRecordingPopupQuotaWarningMessage)
    TextView textRecordingPopupQuotaWarningMessage;

    @BindView(R.id.btn_single_recording)
    Button singleRecordingsButton;

    @BindView(R.id.btn_series_recording)
    Button seriesRecordingButton;

    Runnable singleRecordingPressed;

    Runnable seriesRecordingPressed;

    private Unbinder unbinder;

    private Context context;
    private ViewModelProvider viewModelProvider;
    private NpvrViewModel npvrViewModel;

    Runnable onDismissListener = null;

    public void setOnDismissListener(Runnable onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void setSingleRecordingPressed(Runnable singleRecordingPressed) {
        this.singleRecordingPressed = singleRecordingPressed;
    }

    public void setSeriesRecordingPressed(Runnable seriesRecordingPressed) {
        this.seriesRecordingPressed = seriesRecordingPressed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        context = getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recording_type_dialog,
                container, false);
        unbinder = ButterKnife.bind(this, view);
        ColorDrawable cd = new ColorDrawable(
                              context.getResources().getColor(R.color.black_blend_light));
        getDialog().getWindow().setBackgroundDrawable(cd);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setContentView(R.layout.enter_pin_dialog);
        Window dWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dWindow.getAttributes();
        lp.flags = lp.flags & ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        dWindow.setAttributes(lp);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        getDialog().show();
        // The lambdas read the callback fields at click time, so a callback set after the view is
        // created is still used. A null callback is skipped and the dialog still closes.
        seriesRecordingButton.setOnClickListener(v -> {
                if (seriesRecordingPressed != null)
                    seriesRecordingPressed.run();
                dismiss();
            }
        );
        singleRecordingsButton.setOnClickListener( v -> {
                if (singleRecordingPressed != null)
                    singleRecordingPressed.run();
                dismiss();
            }
        );
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs when the view is torn down rather than in onDismiss, and before the bindings are
        // released.
        if (onDismissListener != null)
            onDismissListener.run();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
          super.onViewCreated(view, savedInstanceState);
          // Passing this scopes the view model to the fragment, so it lasts as long as the
          // fragment and not just its view.
          viewModelProvider = new ViewModelProvider( this);
          npvrViewModel = viewModelProvider.get(NpvrViewModel.class);
          // Subscribing before fetchQuota means the observer is registered when a result is
          // posted. Using getViewLifecycleOwner stops delivery once the view is destroyed.
          subscriptions();
          npvrViewModel.fetchQuota();
    }

    private void handleQuota(NpvrQuota npvrQuota) {
        int quotaUsedPercentage = npvrViewModel.calculateReachedQuotaPercent(npvrQuota);
        // Only the almost-full case changes the UI. The message is never hidden again here, so its
        // starting visibility comes from the layout.
        if (npvrViewModel.isQuotaAlmostFull(quotaUsedPercentage)) {
            textRecordingPopupQuotaWarningMessage.setText(
                            String.format(getResources()
                                    .getString(R.string.lbl_recordings_popup_quota_warning_message), quotaUsedPercentage));
            textRecordingPopupQuotaWarningMessage.setVisibility(View.VISIBLE);
        }
    }

    private void handleQuotaUpdate(NpvrQuota npvrQuota) {
        // Null results from the observed quota are ignored rather than passed on.
        if (npvrQuota != null )
            handleQuota( npvrQuota );
    }

    private void subscriptions() {
        npvrViewModel.getQuotaResult()
                .observe(getViewLifecycleOwner(), npvrQuota -> handleQuotaUpdate( npvrQuota ));
    }
}
