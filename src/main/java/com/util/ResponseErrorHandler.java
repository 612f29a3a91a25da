/*
 * Turns failed Retrofit responses into error dialogs, choosing the message by HTTP code and, for
 * 409 responses, by a statusCode field read from the JSON error body. Each public handler treats a
 * null response as a communication failure through handleEmptyResponseError.
 * handleUpdateUserSettingsError and handleValidateOtpError cover only the codes they list and show
 * nothing for others. handleResetEmailError and handleSendMsisdnError fall back to a communication
 * error. The ALREADY_EXISTS dialogs offer a button that opens LoginActivity.
 */
package com.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.cotel.tv.R;
import com.view.activities.LoginActivity;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class ResponseErrorHandler {

    /**
     * Field name read from the JSON error body.
     */
    private static final String STATUS_CODE = "statusCode";
    private static final String STATUS_CODE_ALREADY_EXISTS = "ALREADY_EXISTS";
    private static final String STATUS_CODE_NOT_RECOGNIZED = "NOT_RECOGNIZED";
    /**
     * Returned by getErrorStatusCode when no code can be read; it matches no known code, so
     * callers fall through to their server-error branch.
     */
    private static final String STATUS_CODE_NONE = "";

    // HTTP 424 Failed Dependency
    private static final int HTTP_FAILED_DEPENDENCY = 424;

    public static void handleEmptyResponseError(final Activity activity) {
        DialogUtils.showAlertDialog(activity, R.string.error, R.string.communication_error, R.string.ok, null);
    }

    /**
     * errorBody().string() consumes the OkHttp body, so one response's body can be read this way
     * only once. A missing body, invalid JSON or an absent statusCode key all give
     * STATUS_CODE_NONE; the exceptions are printed, not thrown.
     */
    private static String getErrorStatusCode(Response response) {
        String json;
        if (response.errorBody() != null) {
            try {
                json = response.errorBody().string();
                JSONObject jsonObject = new JSONObject(json);
                return jsonObject.getString(STATUS_CODE);
            } catch (JSONException | IOException e) {
                e.printStackTrace();
            }
        }
        return STATUS_CODE_NONE;
    }

    /**
     * A 409 is split by status code: ALREADY_EXISTS shows the already-registered message with a
     * log-in button, and anything else shows a server error. A 404 shows not found with a
     * try-again-later button. A 424 or any unlisted code shows a communication error.
     */
    public static void handleResetEmailError(final Activity activity, Response response) {
        if (response != null) {
            switch (response.code()) {
                case HttpURLConnection.HTTP_CONFLICT:
                    String errorCode = getErrorStatusCode(response);

                    if (errorCode.equalsIgnoreCase(STATUS_CODE_ALREADY_EXISTS)) {
                        // The click listener starts LoginActivity from the same activity that
                        // shows the dialog.
                        DialogUtils.showAlertDialog(activity, R.string.error, R.string.fragment_partner_registration_error_msisdn_already_exist, R.string.fragment_login_button_label_log_in, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                activity.startActivity(new Intent(activity, LoginActivity.class));
                            }
                        });
                    } else {
                        DialogUtils.showAlertDialog(activity, R.string.error, R.string.server_error, R.string.ok, null);
                    }
                    break;
                case HTTP_FAILED_DEPENDENCY:
                    DialogUtils.showAlertDialog(activity, R.string.error, R.string.communication_error, R.string.ok, null);
                    break;
                case HttpURLConnection.HTTP_NOT_FOUND:
                    DialogUtils.showAlertDialog(activity, R.string.error, R.string.error_not_found, R.string.try_again_later, null);
                    break;
                default:
                    DialogUtils.showAlertDialog(activity, R.string.error, R.string.communication_error, R.string.ok, null);
                    break;
            }
        } else {
            ResponseErrorHandler.handleEmptyResponseError(activity);
        }
    }

    /**
     * Only 408 and 409 produce a dialog, and any other code shows nothing. For 408 the dialog adds
     * a second button wired to retryListner, so the caller can resend.
     */
    public static void handleUpdateUserSettingsError(final Activity activity, Response response, View.OnClickListener retryListner) {
        if (response != null) {
            switch (response.code()) {
                case HttpURLConnection.HTTP_CLIENT_TIMEOUT:
                    DialogUtils.showAlertDialog(activity,
                            false,
                            R.string.error, R.string.time_out_error,
                            R.string.fragment_send_code_resend_the_code, retryListner,
                            R.string.ok, null);
                    break;
                case HttpURLConnection.HTTP_CONFLICT:
                    // A 409 reuses the time-out message, with a single OK button.
                    DialogUtils.showAlertDialog(activity, R.string.error, R.string.time_out_error, R.string.ok, null);
                    break;
            }
        } else {
            ResponseErrorHandler.handleEmptyResponseError(activity);
        }
    }

    /**
     * Codes 408, 409 and 412 all show the wrong-code message; any other code shows nothing.
     */
    public static void handleValidateOtpError(final Activity activity, Response response, DialogInterface.OnClickListener listener) {
        if (response != null) {
            switch (response.code()) {
                case HttpURLConnection.HTTP_CLIENT_TIMEOUT:
                case HttpURLConnection.HTTP_CONFLICT:
                case HttpURLConnection.HTTP_PRECON_FAILED:
                    DialogUtils.showAlertDialog(activity, R.string.error, R.string.wrong_otp_error, R.string.ok, null);
                    break;
            }
        } else {
            ResponseErrorHandler.handleEmptyResponseError(activity);
        }
    }

    /**
     * For 409, statusCode decides the message: NOT_RECOGNIZED puts phoneNumber into the text,
     * ALREADY_EXISTS offers log-in, and any other value shows a server error. return and break end
     * the method the same way here, since nothing follows the switch.
     */
    public static void handleSendMsisdnError(final Activity activity, Response response, String phoneNumber) {
        if (response != null) {
            switch (response.code()) {
                case HttpURLConnection.HTTP_NOT_FOUND:
                    DialogUtils.showAlertDialog(activity, R.string.error, R.string.error_not_found, R.string.try_again_later, null);
                    return;
                case HttpURLConnection.HTTP_CONFLICT:
                    String errorCode = getErrorStatusCode(response);
                    if (errorCode.equalsIgnoreCase(STATUS_CODE_NOT_RECOGNIZED)) {
                        // This overload takes already-resolved strings because the message is
                        // formatted with phoneNumber.
                        DialogUtils.showAlertDialog(activity, activity.getString(R.string.error), activity.getString(R.string.fragment_partner_registration_error_msisdn, phoneNumber), activity.getString(R.string.ok), null);
                    } else if (errorCode.equalsIgnoreCase(STATUS_CODE_ALREADY_EXISTS)) {
                        DialogUtils.showAlertDialog(activity, R.string.error, R.string.fragment_partner_registration_error_msisdn_already_exist, R.string.fragment_login_button_label_log_in, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                activity.startActivity(new Intent(activity, LoginActivity.class));
                            }
                        });
                    } else {
                        DialogUtils.showAlertDialog(activity, R.string.error, R.string.server_error, R.string.ok, null);
                    }
                    return;
                case HTTP_FAILED_DEPENDENCY:
                    DialogUtils.showAlertDialog(activity, R.string.error, R.string.communication_error, R.string.ok, null);
                    break;
                // A 500 maps to a server error, unlike the default branch, which shows a
                // communication error.
                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    DialogUtils.showAlertDialog(activity, R.string.error, R.string.server_error, R.string.ok, null);
                    return;
                default:
                    DialogUtils.showAlertDialog(activity, R.string.error, R.string.communication_error, R.string.ok, null);
                    break;
            }
        } else {
            ResponseErrorHandler.handleEmptyResponseError(activity);
        }
    }
}
