/*
 * Builds a date dialog in code with year and month wheels, plus a day wheel for YEAR_MONTH_DAY,
 * and reports the chosen date at midnight to OnTimeSelectListener. The setters only store
 * settings; show reads them and builds new wheels and a new dialog on each call, so changes after
 * show apply the next time. The selected calendar seeds the wheels and is updated on confirm, so
 * reopening starts from the last confirmed date.
 */
package com.velneria.view.timepicker.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器：年月或年月日滚轮，确定后回调所选日期（所选日的0点）
 */
public class TimePickerView {

    public enum Type {
        YEAR_MONTH, YEAR_MONTH_DAY
    }

    private final Context context;
    private final Type type;
    /**
     * Bounds of the year wheel; a selected year outside them is clamped by picker, so 2150 opens
     * as 2100.
     */
    private int startYear = 1900;
    private int endYear = 2100;
    /**
     * Starts at the current time; setTime(null) also resets it to now.
     */
    private final Calendar selected = Calendar.getInstance();
    private boolean cyclic;
    private boolean cancelable = true;
    private OnTimeSelectListener onTimeSelectListener;
    private Dialog dialog;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;

    public TimePickerView(Context context, Type type) {
        this.context = context;
        this.type = type;
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    public void setTime(Date date) {
        selected.setTime(date == null ? new Date() : date);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener onTimeSelectListener) {
        this.onTimeSelectListener = onTimeSelectListener;
    }

    public void show() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        yearPicker = picker(startYear, endYear, selected.get(Calendar.YEAR));
        monthPicker = picker(1, 12, selected.get(Calendar.MONTH) + 1);
        wheels.addView(yearPicker);
        wheels.addView(monthPicker);
        if (type == Type.YEAR_MONTH_DAY) {
            // The day wheel's first maximum is the selected month's length, such as 28 for
            // February in a non-leap year.
            dayPicker = picker(1, selected.getActualMaximum(Calendar.DAY_OF_MONTH), selected.get(Calendar.DAY_OF_MONTH));
            NumberPicker.OnValueChangeListener resetDays = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Recomputes the day maximum from the first of the newly chosen month: moving
                    // from January to February of a non-leap year cuts 31 to 28, and NumberPicker
                    // lowers a higher current day to the new maximum.
                    Calendar c = Calendar.getInstance();
                    c.clear();
                    c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
                    dayPicker.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
                }
            };
            yearPicker.setOnValueChangedListener(resetDays);
            monthPicker.setOnValueChangedListener(resetDays);
            wheels.addView(dayPicker);
        } else {
            dayPicker = null;
        }
        root.addView(wheels);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button submit = new Button(context);
        submit.setText("确定");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                // clear zeroes the time fields, so the result is midnight of the chosen day;
                // without a day wheel the day is 1.
                c.clear();
                c.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker == null ? 1 : dayPicker.getValue());
                // Remembering the choice makes the next show open on it.
                selected.setTime(c.getTime());
                // The dialog closes before the listener runs.
                dismiss();
                if (onTimeSelectListener != null) {
                    onTimeSelectListener.onTimeSelect(c.getTime());
                }
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(submit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        dialog = new Dialog(context);
        // cancelable governs both the back key and touches outside the dialog.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setContentView(root);
        dialog.show();
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private NumberPicker picker(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // The start value is clamped into min..max, so 0 on a 1..12 wheel starts at 1.
        picker.setValue(Math.max(min, Math.min(max, value)));
        // Each wheel reads cyclic only when created, so setCyclic must come before show.
        picker.setWrapSelectorWheel(cyclic);
        return picker;
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
