/*
 * Writes a date picked in a DatePickerDialog into a shared Calendar and shows it in a text field,
 * formatted by the given SimpleDateFormat. Variants 0 and 1 look up the field with id value_date
 * under the given view, and any other variant takes the view itself as the TextView. Only year,
 * month and day change, so the time of day already in the Calendar stays and shows up if the
 * pattern includes it.
 */
package ai.dordevik.anurasdk.output.bloodocr;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.midator.pulse.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final int variant;
    /**
     * Shared with the caller, so the date set here is also where a later picker built on this
     * Calendar opens.
     */
    public final Calendar calendar;
    public final SimpleDateFormat format;
    public final View view;

    public DateSetListener(Calendar calendar, View view, SimpleDateFormat simpleDateFormat, int variant) {
        this.variant = variant;
        this.calendar = calendar;
        this.view = view;
        this.format = simpleDateFormat;
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
        // 1, 2 and 5 are Calendar.YEAR, Calendar.MONTH and Calendar.DAY_OF_MONTH
        switch (this.variant) {
            case 0: {
                this.calendar.set(1, year);
                // DatePicker gives a zero-based month, as Calendar.MONTH expects, so March arrives
                // as 2 and is stored unchanged.
                this.calendar.set(2, month);
                this.calendar.set(5, dayOfMonth);
                View rootView = this.view;
                // The view must hold a child with this id, or setText is reached on null.
                int valueDateId = R.id.value_date;
                ((TextView) rootView.findViewById(valueDateId)).setText(this.format.format(this.calendar.getTime()));
                return;
            }
            case 1: {
                this.calendar.set(1, year);
                this.calendar.set(2, month);
                this.calendar.set(5, dayOfMonth);
                View rootView = this.view;
                int valueDateId = R.id.value_date;
                ((TextView) rootView.findViewById(valueDateId)).setText(this.format.format(this.calendar.getTime()));
                return;
            }
            default:
                // Here the view itself is the text field to update
                this.calendar.set(1, year);
                this.calendar.set(2, month);
                this.calendar.set(5, dayOfMonth);
                ((TextView) this.view).setText(this.format.format(this.calendar.getTime()));
                return;
        }
    }
}
