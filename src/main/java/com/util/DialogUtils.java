package com.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cotel.tv.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.model.MediaAsset;
import com.model.VodMetadata;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.Instant;
import org.joda.time.base.BaseDateTime;

/**
 * A helper class for all dialogs throughout the app
 */
public class DialogUtils{

	/**
	 * This flag is shared by every caller of showOkDismissDialog. It is set when that dialog opens
	 * and cleared when that dialog is dismissed.
	 */
	static boolean isDialogON=false;
	public interface ItemSelectListener {
		void onBtnSelected(View view, String position, Dialog dialog);
	}

	/**
	 * Creates an AlertDialog with OK button that dismisses it
	 * @param activity Context
	 * @param title Title of the dialog
	 * @param message The message of this alert dialog
	 */
	public static AlertDialog getOkDismissDialog(final Activity activity,
												 int title,
												 int message){

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		View customDialogView = inflater.inflate(R.layout.custom_dialog_view, null);

		// The builder only supplies the context and theme. The custom view set next replaces the
		// standard layout.
		final AlertDialog alertDialog = builder.create();
		alertDialog.setView(customDialogView);

		((TextView) customDialogView.findViewById(R.id.dialogTitle)).setText(title);
		((TextView) customDialogView.findViewById(R.id.dialogMessage)).setText(message);

		TextView customButtonOk = customDialogView.findViewById(R.id.dialogButtonOk);
		customButtonOk.setText(activity.getResources().getString(R.string.ok));
		customButtonOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		alertDialog.show();
		// ColorDrawable(0) is fully transparent, so only the custom layout's own background is
		// visible.
		alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		return alertDialog;
	}

	public static void openVideoSettingsDialog(Activity activity){
		LayoutInflater inflater = activity.getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.dialog_video_settings, null, false);
		final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
		bottomSheetDialog.setContentView(dialogView);
		final LinearLayout generalSettings = dialogView.findViewById(R.id.video_settings_general_container);
		final LinearLayout videoQualitySettings = dialogView.findViewById(R.id.video_settings_choose_quality_container);
		final LinearLayout videoQualityContainer = dialogView.findViewById(R.id.video_quality_container);

		TextView cancel = dialogView.findViewById(R.id.cancel_dialog);

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomSheetDialog.dismiss();
			}
		});

		// Tapping the quality row swaps the general pane for the quality pane inside the same
		// sheet.
		videoQualityContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				generalSettings.setVisibility(View.GONE);
				videoQualitySettings.setVisibility(View.VISIBLE);
			}
		});

		// The group is looked up through the dialog after setContentView. If the id is missing,
		// the next line throws.
		RadioGroup radioGroup = (RadioGroup) bottomSheetDialog.findViewById(R.id.radio_group);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The 300 ms delay lets the new check draw before the sheet closes. Handler()
				// binds to the looper of the calling thread.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						bottomSheetDialog.dismiss();
					}
				}, 300);
			}
		});
		bottomSheetDialog.show();
	}

	/**
	 * Creates an AlertDialog with OK button that dismisses it.
	 * Only one such dialog is shown at a time.
	 * @param activity Context
	 * @param title Title of the dialog
	 * @param message The message of this alert dialog
	 */
	public static void showOkDismissDialog(Activity activity,
												 int title,
												 int message){

		// While the flag is set, further calls do nothing, so at most one such dialog is open.
		if (!isDialogON) {
			isDialogON = true;

			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			LayoutInflater inflater = activity.getLayoutInflater();
			View customDialogView = inflater.inflate(R.layout.custom_dialog_view, null);

			final AlertDialog alertDialog = builder.create();
			alertDialog.setView(customDialogView);

			((TextView) customDialogView.findViewById(R.id.dialogTitle)).setText(title);
			((TextView) customDialogView.findViewById(R.id.dialogMessage)).setText(message);

			TextView customButtonOk = customDialogView.findViewById(R.id.dialogButtonOk);
			customButtonOk.setText(activity.getResources().getString(R.string.ok));

			customButtonOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
					isDialogON = false;
				}
			});
			alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					isDialogON = false;
				}
			});
			alertDialog.show();
			alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		}
	}

	/**
	 * Creates an AlertDialog without title and with OK button that dismisses it
	 * @param activity Context
	 * @param message The message of this alert dialog
	 */
	public static void showOkMessageDismissDialog(Activity activity,
												  int message){

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		View customDialogView = inflater.inflate(R.layout.custom_dialog_view, null);

		final AlertDialog alertDialog = builder.create();
		alertDialog.setView(customDialogView);

		((TextView) customDialogView.findViewById(R.id.dialogTitle)).setText("");
		((TextView) customDialogView.findViewById(R.id.dialogMessage)).setText(message);

		TextView customButtonOk = customDialogView.findViewById(R.id.dialogButtonOk);
		customButtonOk.setText(activity.getResources().getString(R.string.ok));

		customButtonOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		alertDialog.show();
		alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
	}

	/**
	 * Creates an AlertDialog with the given parameters.
	 * @param activity Context
	 * @param title Title of the dialog
	 * @param message The message of this alert dialog
	 * @param positiveButtonText The button text you want to display
	 * @param positiveButtonListener Callback for the OK button
	 */
	public static void showAlertDialog(final Activity activity, String title, String message,
									   String positiveButtonText,
									   final android.view.View.OnClickListener positiveButtonListener) {

		// This overload passes true, so it always shows a Cancel button.
		showAlertDialog(activity, true, title, message, positiveButtonText, positiveButtonListener);
	}

	/**
	 * Creates an AlertDialog with the given parameters.
	 * @param activity Context
	 * @param dismissOnOk Whether a Cancel button is shown as well
	 * @param title Title of the dialog
	 * @param message The message of this alert dialog
	 * @param positiveButtonText The button text you want to display
	 * @param positiveButtonListener Callback for the OK button
	 */
	public static void showAlertDialog(final Activity activity, final boolean dismissOnOk,
			String title, String message,
			String positiveButtonText,
			final android.view.View.OnClickListener positiveButtonListener) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		View customDialogView = inflater.inflate(R.layout.custom_dialog_view, null);

		final AlertDialog alertDialog = builder.create();
		alertDialog.setView(customDialogView);

		((TextView)customDialogView.findViewById(R.id.dialogTitle)).setText(title);
		((TextView)customDialogView.findViewById(R.id.dialogMessage)).setText(message);

		TextView customButtonOk = customDialogView.findViewById(R.id.dialogButtonOk);
		customButtonOk.setText(positiveButtonText);
		customButtonOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The caller's listener runs before the dismiss, and a null listener throws on
				// click.
				positiveButtonListener.onClick(v);
				alertDialog.dismiss();
			}
		});
		// Despite its name, dismissOnOk here only decides whether a Cancel button is shown. OK
		// always dismisses.
		if (dismissOnOk) {
			TextView customButtonCancel = customDialogView.findViewById(R.id.dialogButtonCancel);
			customButtonCancel.setText(activity.getResources().getString(R.string.cancel));
			customButtonCancel.setVisibility(View.VISIBLE);
			customButtonCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});
		}
		alertDialog.show();
		alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
	}
	/**
	 * Creates an AlertDialog that displays title text in the head, message in the
	 * body, and a "Ok" button, which listens to the click with the listener.
	 *
	 * @param activity
	 * @param titleId The id of the title string resource
	 * @param messageId The id of the message string resource
	 * @param buttonTextId The id of text string resource
	 * @param listener Callback for the Ok button
	 */
	public static void showAlertDialog(final Activity activity,
			int titleId, int messageId,
			int buttonTextId,
			final android.view.View.OnClickListener listener) {

		// This overload passes true, so it always shows a Cancel button.
		showAlertDialog(activity, true, titleId, messageId, buttonTextId, listener);
	}

	/**
	 * Creates an AlertDialog that displays a message in the body and a button,
	 * which listens to the click with the listener.
	 *
	 * @param activity
	 * @param messageId The id of the message string resource
	 * @param buttonTextId The id of text string resource
	 * @param listener Callback for the button
	 */
	public static void showAlertDialog(final Activity activity,
			int messageId,
			int buttonTextId,
			final android.view.View.OnClickListener listener) {

		// No title is set, so the title view keeps whatever the layout gives it.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		View customDialogView = inflater.inflate(R.layout.custom_dialog_view, null);

		final AlertDialog alertDialog = builder.create();
		alertDialog.setView(customDialogView);

		((TextView)customDialogView.findViewById(R.id.dialogMessage)).setText(messageId);

		TextView customButtonOk = customDialogView.findViewById(R.id.dialogButtonOk);
		customButtonOk.setText(activity.getResources().getString(buttonTextId));
		customButtonOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				alertDialog.dismiss();
			}
		});

		alertDialog.show();
		alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
	}

	/**
	 * Creates an AlertDialog that displays title text in the head, message in the
	 * body, and a "Ok" button, which listens to the click with the listener.
	 *
	 * @param activity
	 * @param dismissOnOk Whether a Cancel button is shown as well
	 * @param titleId The id of the title string resource
	 * @param messageId The id of the message string resource
	 * @param buttonTextId The id of text string resource
	 * @param positiveButtonListener Callback for the Ok button
	 */
	public static void showAlertDialog(final Activity activity, final boolean dismissOnOk,
			int titleId, int messageId,
			int buttonTextId,
			final android.view.View.OnClickListener positiveButtonListener) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		View customDialogView = inflater.inflate(R.layout.custom_dialog_view, null);

		final AlertDialog alertDialog = builder.create();
		alertDialog.setView(customDialogView);

		((TextView)customDialogView.findViewById(R.id.dialogTitle)).setText(titleId);
		((TextView)customDialogView.findViewById(R.id.dialogMessage)).setText(messageId);

		TextView customButtonOk = customDialogView.findViewById(R.id.dialogButtonOk);
		customButtonOk.setText(activity.getResources().getString(buttonTextId));
		customButtonOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				positiveButtonListener.onClick(v);
				alertDialog.dismiss();
			}
		});
		if (dismissOnOk) {
			TextView customButtonCancel = customDialogView.findViewById(R.id.dialogButtonCancel);
			customButtonCancel.setText(activity.getResources().getString(R.string.cancel));
			customButtonCancel.setVisibility(View.VISIBLE);
			customButtonCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});
		}

		alertDialog.show();
		alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
	}

	/**
	 * Creates an AlertDialog with Counter that displays title text in the head, message in the
	 * body, and a "Ok" button, which listens to the click with the listener.
	 * When the counter runs out, the "Ok" button is clicked.
	 *
	 * @param activity
	 * @param dismissOnOk Whether the counter and the "Ok" button are made visible
	 * @param titleId The id of the title string resource
	 * @param messageId The id of the message string resource
	 * @param buttonTextId The id of text string resource
	 * @param positiveButtonListener Callback for the Ok button
	 */
	public static void showAlertCounterDialog(final Activity activity, final boolean dismissOnOk,
									   int titleId, int messageId,
									   int buttonTextId,
									   final View.OnClickListener positiveButtonListener) {


		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		View customDialogView = inflater.inflate(R.layout.custom_counter_dialog_view, null);

		final AlertDialog alertDialog = builder.create();
		alertDialog.setView(customDialogView);

		((TextView)customDialogView.findViewById(R.id.dialogTitle)).setText(titleId);
		((TextView)customDialogView.findViewById(R.id.dialogMessage)).setText(messageId);

		TextView countdownText = customDialogView.findViewById(R.id.dialogCounter);
		TextView customButtonOk = customDialogView.findViewById(R.id.dialogButtonOk);
		// When dismissOnOk is false, the button and counter keep the visibility set in the layout,
		// but the button is still clicked when the timer ends.
		if (dismissOnOk){
			customButtonOk.setVisibility(View.VISIBLE);
			countdownText.setVisibility(View.VISIBLE);
		}

		// The timer runs for 20000 ms and ticks every 10 ms, so the text refreshes often but shows
		// whole seconds only. For example, 19990 ms left shows 19, and the last second before
		// expiry shows 0.
		final CountDownTimer timer = new CountDownTimer(20000, 10) {
			public void onTick(long millisUntilFinished) {
				countdownText.setText(String.format(activity.getString(R.string.autologin_counter_message), (millisUntilFinished/1000)));
			}

			public void onFinish() {
				countdownText.setText(activity.getApplicationContext().getResources().getString(R.string.autologin_retry));
				// At expiry the OK button is clicked in code. That cancels the timer, runs the
				// listener and dismisses the dialog, just as a user press would. performClick
				// calls the listener even when the button is not visible.
				customButtonOk.performClick();
			}
		}.start();

		// The click listener is attached after start(). This works because onFinish comes 20
		// seconds later, long after this line has run.
		customButtonOk.setText(activity.getResources().getString(buttonTextId));
		customButtonOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				timer.cancel();
				positiveButtonListener.onClick(v);
				alertDialog.dismiss();
			}
		});

		alertDialog.show();
		alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
	}

	public static void showMaxLimitDialog(final Activity activity,
										  int titleId, int buttonTextId,
										  final android.view.View.OnClickListener positiveButtonListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		View customDialogView = inflater.inflate(R.layout.custom_dialog_view, null);

		final AlertDialog alertDialog = builder.create();
		alertDialog.setView(customDialogView);

		((TextView)customDialogView.findViewById(R.id.dialogTitle)).setText(titleId);
		((TextView)customDialogView.findViewById(R.id.dialogMessage)).setVisibility(View.INVISIBLE);

		TextView customButtonOk = customDialogView.findViewById(R.id.dialogButtonOk);
		customButtonOk.setText(activity.getResources().getString(buttonTextId));
		customButtonOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				positiveButtonListener.onClick(v);
				alertDialog.dismiss();
			}
		});
		TextView customButtonCancel = customDialogView.findViewById(R.id.dialogButtonCancel);
		// Cancel is made invisible rather than gone, so it keeps its space.
		customButtonCancel.setVisibility(View.INVISIBLE);

		alertDialog.show();
		alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
	}

	/**
	 * Creates an AlertDialog that displays title text in the head, message in the
	 * body, and a "Ok" button, which listens to the click with the listener,
	 * and a "Cancel" button, which listens to the click with the listener.
	 *
	 * @param activity
	 * @param titleId The id of the title string resource
	 * @param messageId The id of the message string resource
	 * @param positiveButtonTextId The id of first text string resource
	 * @param positiveButtonListener Callback for the first button
	 * @param negativeButtonTextId The id of second text string resouce
	 * @param negativeButtonListener Callback for the second button
	 */
	public static void showAlertDialog(final Activity activity, final boolean dismissOnOk,
			int titleId, int messageId,
			int positiveButtonTextId,
			final android.view.View.OnClickListener positiveButtonListener,
			int negativeButtonTextId,
			final android.view.View.OnClickListener negativeButtonListener) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		View customDialogView = inflater.inflate(R.layout.custom_dialog_view, null);

		final AlertDialog alertDialog = builder.create();
		alertDialog.setView(customDialogView);

		((TextView)customDialogView.findViewById(R.id.dialogTitle)).setText(titleId);
		((TextView)customDialogView.findViewById(R.id.dialogMessage)).setText(messageId);

		TextView customButtonOk = customDialogView.findViewById(R.id.dialogButtonOk);
		customButtonOk.setText(activity.getResources().getString(positiveButtonTextId));
		customButtonOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				positiveButtonListener.onClick(v);
				// In this overload dismissOnOk does both jobs. OK closes the dialog only when it
				// is true, and Cancel is made visible only when it is true. Cancel always closes
				// the dialog.
				if (dismissOnOk)
					alertDialog.dismiss();
			}
		});

		TextView customButtonCancel = (TextView) customDialogView.findViewById(R.id.dialogButtonCancel);
		customButtonCancel.setText(activity.getResources().getString(negativeButtonTextId));
		if (dismissOnOk)
			customButtonCancel.setVisibility(View.VISIBLE);
		customButtonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				negativeButtonListener.onClick(v);
				alertDialog.dismiss();
			}
		});

		alertDialog.show();
		alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
	}

	/**
	 * Creates an AlertDialog that displays title text in the head, message in the
	 * body, and a "Ok" button, which listens to the click with the listener,
	 * and a "Cancel" button, which listens to the click with the listener.
	 *
	 * @param activity
	 * @param titleId The id of the title string resource
	 * @param messageId The id of the message string resource
	 * @param positiveButtonTextId The text of the first button
	 * @param positiveButtonListener Callback for the first button
	 * @param negativeButtonTextId The id of second text string resouce
	 * @param negativeButtonListener Callback for the second button
	 */
	public static void showAlertDialog(final Activity activity, final boolean dismissOnOk,
									   int titleId, int messageId,
									   String positiveButtonTextId,
									   final android.view.View.OnClickListener positiveButtonListener,
									   int negativeButtonTextId,
									   final android.view.View.OnClickListener negativeButtonListener) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		View customDialogView = inflater.inflate(R.layout.custom_dialog_view, null);

		final AlertDialog alertDialog = builder.create();
		alertDialog.setView(customDialogView);

		((TextView)customDialogView.findViewById(R.id.dialogTitle)).setText(titleId);
		((TextView)customDialogView.findViewById(R.id.dialogMessage)).setText(messageId);

		TextView customButtonOk = customDialogView.findViewById(R.id.dialogButtonOk);
		// positiveButtonTextId is plain text here, not a resource id.
		customButtonOk.setText(positiveButtonTextId);
		customButtonOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				positiveButtonListener.onClick(v);
				alertDialog.dismiss();
			}
		});

		// Cancel's visibility is left as the layout sets it.
		TextView customButtonCancel = (TextView) customDialogView.findViewById(R.id.dialogButtonCancel);
		customButtonCancel.setText(activity.getResources().getString(negativeButtonTextId));
		customButtonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				negativeButtonListener.onClick(v);
				alertDialog.dismiss();
			}
		});

		alertDialog.show();
		alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
	}

  /* Premium Content checks *
   */

	public static void showPremiumAlertDialog(final Activity activity,
											  boolean cancelable,
											  int titleId, int messageId,
											  int buttonTextId,
											  final DialogInterface.OnClickListener listener) {

		// Showing a dialog on a finishing activity fails with a bad window token, so nothing is
		// shown then.
		if (!activity.isFinishing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity,
					R.style.DatePickerDialogTheme);
			builder.setCancelable(cancelable);
			builder.setTitle(titleId);
			builder.setMessage(messageId);
			// The builder's neutral button dismisses the dialog on its own after the listener
			// runs.
			builder.setNeutralButton(buttonTextId, listener);
			builder.show();
		}
	}

	public static void showFutureEventDialog(final Activity activity, final MediaAsset mediaAsset) {

		BaseDateTime now = new DateTime();

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		View customDialogView = inflater.inflate(R.layout.custom_dialog_view, null);

		final AlertDialog alertDialog = builder.create();
		alertDialog.setView(customDialogView);

		((TextView)customDialogView.findViewById(R.id.dialogTitle))
				.setText(R.string.dialog_premium_content_title);

		final TextView messageTextView = customDialogView.findViewById(R.id.dialogMessage);

		long timeDiff = 0;
		if (mediaAsset.getStartDate() != null) {
			// The result is negative when the start is already in the past.
			timeDiff = mediaAsset.getStartDate().getMillis() - now.getMillis();
		} else if (mediaAsset.getTitle() != null && mediaAsset.getTitle().getLicensingWindowStart() != null) {
			Instant licenseWindowStart = Instant.parse(mediaAsset.getTitle().getLicensingWindowStart());
			timeDiff = licenseWindowStart.getMillis() - now.getMillis();
		}

		// timeDiff is the number of milliseconds until the start. It stays 0 when neither a start
		// date nor a licensing window start is known.
		final CountDownTimer timer = new CountDownTimer(timeDiff, 1000) {
			public void onTick(long millisUntilFinished) {
				Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.getDefault());
				// The remaining time is stored as epoch millis. Hours come from the total, so more
				// than a day folds into the hour field. For example, 90,061,000 ms puts 25 in the
				// hours slot.
				cal.setTimeInMillis(Long.parseLong(String.valueOf(millisUntilFinished)));

				messageTextView.setText(activity.getString(R.string.fragment_open_video_live_starts_in,
						String.format(Locale.getDefault(), "%02d:%02d:%02d",
								((cal.getTimeInMillis()/3600000)),
								cal.get(Calendar.MINUTE),
								cal.get(Calendar.SECOND))));
			}

			public void onFinish() {
			}
		}.start();

		// For a zero or negative duration, start() goes straight to the empty onFinish. The timer
		// is then cancelled and the subtitle is shown in place of a countdown.
		if (timeDiff <= 0) {
			messageTextView.setText(activity.getResources().getString(R.string
					.dialog_premium_content_subtitle));
			timer.cancel();
		}

		TextView customButtonOk = customDialogView.findViewById(R.id.dialogButtonOk);
		customButtonOk.setText(activity.getResources().getString(R.string.ok));
		customButtonOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});

		// Cancelling on dismiss stops the ticks from writing to the message view after the dialog
		// closes, whether it was closed by OK or another way.
		alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				timer.cancel();
			}
		});

		alertDialog.show();
		alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
	}


	public static void showSingleChoiceListDialog(final Activity activity,
												  List<String> list,
												  String selected,
												  ItemSelectListener itemClickListener){
		// The dialog is created first so that each button's listener can pass it on to the
		// callback.
		final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();

		// The RadioGroup that holds one radio button per language
		LayoutInflater inflater = activity.getLayoutInflater();
		// The root of singlechoise_dialog must be a RadioGroup, or this cast throws.
		final RadioGroup customDialogView = (RadioGroup) inflater.inflate(R.layout.singlechoise_dialog, null);

		for (String item:list) {
			// Each item is read as a language tag and shown by its name in the default locale. For
			// example, "de" shows as "German" when the device locale is English.
			String languageName = Locale.forLanguageTag(item).getDisplayLanguage();

			// Now we create radiobuttons as per our requirement
			RadioButton rBtn = new RadioButton(activity);
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
			rBtn.setText(languageName);
			rBtn.setPadding(20,0,0,10);
			rBtn.setHeight(100);
			rBtn.setLayoutParams(params);
			rBtn.setTextColor(activity.getColor(R.color.focus_text_color));
			rBtn.setBackground(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.button_background));

			// A ColorStateList takes the first row that matches. Here focused rows give black and
			// unfocused rows give white, whatever the checked state.
			int[][] states = new int[][]{
					new int[] { -android.R.attr.state_checked, android.R.attr.state_focused},
					new int[] { -android.R.attr.state_checked, -android.R.attr.state_focused},
					new int[] { android.R.attr.state_checked, android.R.attr.state_focused},
					new int[] { android.R.attr.state_checked, -android.R.attr.state_focused},
					new int[] { -android.R.attr.state_focused},
					new int[] { android.R.attr.state_focused}
			};

			int[] colors = new int[] {
					Color.BLACK,
					Color.WHITE,
					Color.BLACK,
					Color.WHITE,
					Color.BLACK,
					Color.WHITE
			};
			ColorStateList myColorList = new ColorStateList(states, colors);

			rBtn.setButtonTintList(myColorList);
			rBtn.setTextColor(myColorList);
			// With right-to-left layout direction the radio circle sits at the right side of the
			// label.
			rBtn.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
			// The tag keeps the original language tag, and that tag is what the listener receives
			// as its position argument.
			rBtn.setTag(item);

			rBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The button is read from the group's checked state, not from the clicked
					// view. The listener runs only when some button is checked.
					int selected = customDialogView.getCheckedRadioButtonId();
					RadioButton radioButton = (RadioButton)customDialogView.findViewById(selected);
					if (radioButton!=null)
						itemClickListener.onBtnSelected(radioButton, radioButton.getTag().toString(), alertDialog);
				}
			});
			// The RadioButton is created without an id, and the RadioGroup gives it one when it is
			// added. check(rBtn.getId()) must therefore come after addView, or it would check a
			// missing id.
			customDialogView.addView(rBtn);
			// The preselection compares the display name, not the tag. selected must be given the
			// way getDisplayLanguage renders it in the default locale.
			if (languageName.equals(selected))
				customDialogView.check(rBtn.getId());

		}

		alertDialog.setView(customDialogView);
		alertDialog.show();
	}

	/**
	 * The content is always video_tracks_dialog, whatever the caller passes. width and height go
	 * to Window.setLayout, so they are pixels or a LayoutParams constant.
	 */
	public static void configureDialogSizeAndPosition(Context context, Dialog dialog, int width, int height, int gravity){
		ColorDrawable back = new ColorDrawable(context.getResources().getColor(R.color.transparent));
		dialog.getWindow().setBackgroundDrawable(back);

		// requestWindowFeature must come before setContentView, or the platform throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.video_tracks_dialog);

		Window window = dialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();

		wlp.gravity = gravity;
		// Only the blur flag is cleared, and all other window flags are kept.
		wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
		window.setAttributes(wlp);
		// The size is applied after the attributes so setAttributes does not overwrite it.
		dialog.getWindow().setLayout(width, height);
	}

	public static void showReadMoreDialog(final MediaAsset asset, final Activity context){
		if (asset != null) {
			final Dialog dialog = new Dialog(context);
			// requestWindowFeature must come before setContentView, or the platform throws.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_read_more);

			final ScrollView scrollView = dialog.findViewById(R.id.scroll_view);
			TextView title = dialog.findViewById(R.id.title);
			TextView subtitle = dialog.findViewById(R.id.subtitle);
			TextView contentDescription = dialog.findViewById(R.id.summary);
			final TextView closeButton = dialog.findViewById(R.id.close_button);
			ImageView ratingImage = dialog.findViewById(R.id.rating_image_view);

			// Only asset is null-checked, so getTitle() must return a value here.
			title.setText(asset.getTitle().getTitle());
			subtitle.setText(asset.getTitle().getTitleBrief());
			contentDescription.setText(asset.getTitle().getSummaryLong());
			// Only an R rating shows the 18+ icon. Every other rating shows the unknown icon.
			ratingImage.setImageResource(asset.getTitle().getRating() 
					== VodMetadata.AgeRating.R ? R.drawable.ic_18_plus : 
					R.drawable.ic_rating_unknown);

			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			// The listener is never removed and runs on every layout pass. Each pass sets the same
			// padding, so repeats do not add up.
			scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// Extra bottom padding for the close button when the content is scrollable
					if (scrollView.canScrollVertically(-1) || scrollView.canScrollVertically(1)) {
						// Bottom padding is twice the other sides. For example, a 16 px dimension
						// gives 16, 16, 16 and 32.
						closeButton.setPadding((int) context.getResources().getDimension(R.dimen.dialog_read_more_close_padding),
								(int) context.getResources().getDimension(R.dimen.dialog_read_more_close_padding),
								(int) context.getResources().getDimension(R.dimen.dialog_read_more_close_padding),
								(int) context.getResources().getDimension(R.dimen.dialog_read_more_close_padding)
										* 2);
					}
				}
			});

			dialog.show();
		}
	}
}
