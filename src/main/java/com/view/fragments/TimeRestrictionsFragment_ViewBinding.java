/*
 * Binds eight views for a start time and an end time into TimeRestrictionsFragment: an ImageView
 * and a TextView each for start hour, start minute, end hour and end minute. The constructor looks
 * up each id under source and casts the view. A missing id or a wrong class throws with the
 * field's description. unbind works once, clearing this binding's target and then every field.
 */
package com.view.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cotel.tv.R;

public class  TimeRestrictionsFragment_ViewBinding implements Unbinder {
  /**
   * The only reference this binding holds; null once unbound.
   */
  private TimeRestrictionsFragment target;

  public  TimeRestrictionsFragment_ViewBinding(TimeRestrictionsFragment target, View source) {
    this.target = target;

    // The image views are bound first and the text views after. The order only changes which
    // failure is reported first when several ids are missing.
    target.startHourImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.start_time_hour_image, "field 'startHourImage'", ImageView.class);
    target.startMinuteImage = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.start_time_minute_image, "field 'startMinuteImage'"), R.id.start_time_minute_image, "field 'startMinuteImage'", ImageView.class);
    target.endHourImage = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.end_time_hour_image, "field 'endHourImage'"), R.id.end_time_hour_image, "field 'endHourImage'", ImageView.class);
    target.endMinuteImage = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.end_time_minute_image, "field 'endMinuteImage'"), R.id.end_time_minute_image, "field 'endMinuteImage'", ImageView.class);
    // The TextView fields start here, each paired by name with an image field above, for example
    // startHour with startHourImage.
    target.startHour = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.start_time_hour_text, "field 'startHour'"), R.id.start_time_hour_text, "field 'startHour'", TextView.class);
    target.startMinute = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.start_time_minute_text, "field 'startMinute'"), R.id.start_time_minute_text, "field 'startMinute'", TextView.class);
    target.endHour = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.end_time_hour_text, "field 'endHour'"), R.id.end_time_hour_text, "field 'endHour'", TextView.class);
    target.endMinute = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.end_time_minute_text, "field 'endMinute'"), R.id.end_time_minute_text, "field 'endMinute'", TextView.class);
  }

  @Override
  public void unbind() {
    TimeRestrictionsFragment target = this.target;
    // A repeated unbind throws below.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After these lines the fragment holds none of the eight views, so code that touches them must
    // run before unbind or check for null.
    target.startHourImage = null;
    target.startMinuteImage = null;
    target.endHourImage = null;
    target.endMinuteImage = null;
    target.startHour = null;
    target.startMinute = null;
    target.endHour = null;
    target.endMinute = null;
  }
}
