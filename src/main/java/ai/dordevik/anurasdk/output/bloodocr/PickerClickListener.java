/*
 * Opens a time or date picker on click, starting from the shared Calendar's current value. A
 * TimeSetListener or DateSetListener built on the same Calendar, view and format writes the chosen
 * value back. Variant 0 opens a time picker with listener variant 1, variant 1 a date picker with
 * listener variant 0, variant 2 a time picker with listener variant 0, and any other a date picker
 * with listener variant 1. Each of these listener variants finds value_time or value_date under
 * the view rather than treating the view as the field.
 */
package ai.dordevik.anurasdk.output.bloodocr;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class PickerClickListener implements View.OnClickListener {
    public final int variant;
    public final BloodScanFragment owner;
    public final Calendar calendar;
    public final View view;
    public final SimpleDateFormat format;

    public PickerClickListener(BloodScanFragment imagePickerFragment, Calendar calendar, View view, SimpleDateFormat simpleDateFormat, int variant) {
        this.variant = variant;
        this.owner = imagePickerFragment;
        this.calendar = calendar;
        this.view = view;
        this.format = simpleDateFormat;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0: {
                // requireContext throws IllegalStateException if the fragment is not attached.
                Context context = this.owner.requireContext();
                Calendar calendar = this.calendar;
                // 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE, and true asks for a
                // 24-hour clock.
                new TimePickerDialog(context, new TimeSetListener(calendar, this.view, this.format, 1), calendar.get(11), calendar.get(12), true).show();
                return;
            }
            case 1: {
                Context context = this.owner.requireContext();
                Calendar calendar = this.calendar;
                // 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH, so the picker opens on the
                // date the Calendar holds.
                new DatePickerDialog(context, new DateSetListener(calendar, this.view, this.format, 0), calendar.get(1), calendar.get(2), calendar.get(5)).show();
                return;
            }
            case 2: {
                Context context = this.owner.requireContext();
                Calendar calendar = this.calendar;
                new TimePickerDialog(context, new TimeSetListener(calendar, this.view, this.format, 0), calendar.get(11), calendar.get(12), true).show();
                return;
            }
            default: {
                Context context = this.owner.requireContext();
                Calendar calendar = this.calendar;
                new DatePickerDialog(context, new DateSetListener(calendar, this.view, this.format, 1), calendar.get(1), calendar.get(2), calendar.get(5)).show();
                return;
            }
        }
    }
}
