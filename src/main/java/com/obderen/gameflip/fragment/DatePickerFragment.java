package com.obderen.gameflip.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.widget.DatePicker;

import com.obderen.gameflip.R;

import java.util.Calendar;

/**
 * Date dialog that reports the chosen date to the host, which has to implement DatePickerListener.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    private Calendar calendar;

    private DatePickerListener mListener = null;

    public static DatePickerFragment getInstance(Context context, Calendar calendar) {
        DatePickerFragment f = new DatePickerFragment();
        f.calendar = calendar;
        // The listener and calendar are set only here, so a dialog recreated by the system has a
        // null listener until onDateSet takes it from the host activity.
        f.mListener = (DatePickerListener) context;

        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Use the given date, or else the current date, as the default date in the picker
        int year;
        int month;
        int day;

        if (calendar != null) {
            year = calendar.get(Calendar.YEAR);
            // Calendar months run 0 to 11, and DatePickerDialog uses the same range.
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
        }

        // Create a new instance of DatePickerDialog and return it
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), R.style.DatePickerDialogTheme, this, year, month, day);
        dialog.show();
        return dialog;
    }

    /**
     * The month is still 0 to 11, so listeners must add one before showing it.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        if (mListener == null) {
            mListener = (DatePickerListener) getActivity();
        }
        mListener.onDateSelected(year, month, day);
    }

    public interface DatePickerListener {
        void onDateSelected(int year, int month, int day);
    }
}
