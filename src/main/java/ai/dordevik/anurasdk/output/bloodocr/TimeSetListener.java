/*
 * Writes a time picked in a TimePickerDialog into a shared Calendar and shows it in a text field,
 * formatted by the given SimpleDateFormat. Variants 0 and 1 find the field with id value_time
 * under the given view, and any other variant takes the view itself as the TextView. Only hour and
 * minute are set, so the date, seconds and milliseconds already in the Calendar stay as they were.
 */
package ai.dordevik.anurasdk.output.bloodocr;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.midator.pulse.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final int variant;
    /**
     * Shared with the caller, so a later picker built on this Calendar opens at the time set here.
     */
    public final Calendar calendar;
    public final SimpleDateFormat format;
    public final View view;

    public TimeSetListener(Calendar calendar, View view, SimpleDateFormat simpleDateFormat, int variant) {
        this.variant = variant;
        this.calendar = calendar;
        this.view = view;
        this.format = simpleDateFormat;
    }

    @Override // android.app.TimePickerDialog.OnTimeSetListener
    public final void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
        // 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE
        switch (this.variant) {
            case 0: {
                // hourOfDay runs from 0 to 23, matching Calendar.HOUR_OF_DAY, so 14:05 is stored
                // as hour 14 and minute 5.
                this.calendar.set(11, hourOfDay);
                this.calendar.set(12, minute);
                View rootView = this.view;
                // The view must hold a child with this id, or setText is reached on null.
                int valueTimeId = R.id.value_time;
                ((TextView) rootView.findViewById(valueTimeId)).setText(this.format.format(this.calendar.getTime()));
                return;
            }
            case 1: {
                this.calendar.set(11, hourOfDay);
                this.calendar.set(12, minute);
                View rootView = this.view;
                int valueTimeId = R.id.value_time;
                ((TextView) rootView.findViewById(valueTimeId)).setText(this.format.format(this.calendar.getTime()));
                return;
            }
            default:
                // Here the view itself is the text field to update
                this.calendar.set(11, hourOfDay);
                this.calendar.set(12, minute);
                ((TextView) this.view).setText(this.format.format(this.calendar.getTime()));
                return;
        }
    }
}
