/*
 * Static helpers that build and show dialogs: a one-button alert, yes/no and custom-labelled
 * confirmations, a GPS-settings prompt, a custom-layout dialog, a time picker and a date picker.
 * Most of them set up an AlertDialog.Builder, make the dialog non-cancelable so only its buttons
 * close it, attach click handlers and show it straight away. showCustomDialog returns its Dialog
 * without showing it, so the caller can fill in views first. showDatePickerDialog passes a start
 * date string to DatePickerFragment, and the chosen date comes back through
 * DateSelectionClickListener.
 */
package com.driver.mobility.paya.utilities.ui.common;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;

import com.driver.mobility.paya.R;
import com.driver.mobility.paya.activity.BaseActivity;
import com.driver.mobility.paya.handlers.ui.CustomDialogClickListener;
import com.driver.mobility.paya.handlers.ui.DateSelectionClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AlertBoxUtility {

    /**
     * Back press and outside touches do not close the dialog, so the OK button is the only way
     * out. A non-null clickListener takes over that button's click; otherwise the dialog is simply
     * dismissed.
     */
    public static void showAlertBox(Activity context, String message, final DialogInterface.OnClickListener clickListener) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setMessage(message).setCancelable(false)
                .setPositiveButton(context.getString(R.string.dialog_button_label_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (clickListener != null) {
                                    clickListener.onClick(dialogInterface, i);
                                } else {
                                    dialogInterface.dismiss();
                                }
                            }
                        }
                );


        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    public static void showConfirmDialog(BaseActivity baseActivity, @StringRes int title, @StringRes int msg, DialogInterface.OnClickListener clickListener) {
        // Resolves the message resource to a string and hands off to the String overload.
        showConfirmDialog(baseActivity, title, baseActivity.getString(msg), clickListener);
    }

    /**
     * The positive button passes clicks straight to clickListener. The negative button only
     * dismisses, so the caller hears nothing when the user declines.
     */
    public static void showConfirmDialog(BaseActivity baseActivity, @StringRes int title, String msg, DialogInterface.OnClickListener clickListener) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(baseActivity);
        alertDialogBuilder.setTitle(baseActivity.getString(title));
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(baseActivity.getString(R.string.dialog_button_label_yes), clickListener);
        alertDialogBuilder.setNegativeButton(baseActivity.getString(R.string.dialog_button_label_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Same as the overload above, but the caller supplies the button labels.
     */
    public static void showConfirmDialog(BaseActivity baseActivity, @StringRes int positiveLabel,
                                         @StringRes int negativeLable, @StringRes int title,
                                         String msg, DialogInterface.OnClickListener clickListener) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(baseActivity);
        alertDialogBuilder.setTitle(baseActivity.getString(title));
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(baseActivity.getString(positiveLabel), clickListener);
        alertDialogBuilder.setNegativeButton(baseActivity.getString(negativeLable), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Both buttons dismiss the dialog and then call one listener. The boolean tells them apart:
     * true for the positive button and false for the negative one.
     */
    public static void showConfirmDialog(BaseActivity baseActivity, @StringRes int positiveLabel,
                                         @StringRes int negativeLable, @StringRes int title,
                                         String msg, final CustomDialogClickListener customDialogClickListener) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(baseActivity);
        alertDialogBuilder.setTitle(baseActivity.getString(title));
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(baseActivity.getString(positiveLabel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                customDialogClickListener.onButtonClick(dialog, which, true);
            }
        });
        alertDialogBuilder.setNegativeButton(baseActivity.getString(negativeLable), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                customDialogClickListener.onButtonClick(dialog, which, false);
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * The dialog is cancelable by back press and by outside touch. FLAG_NOT_TOUCH_MODAL lets
     * touches outside the window go through to the windows behind it.
     */
    public static Dialog showCustomDialog(BaseActivity baseActivity, @LayoutRes int custom) {
        Dialog dialogBox = new Dialog(baseActivity, R.style.DialogTheme);
        dialogBox.setContentView(custom);
        dialogBox.setCancelable(true);
        dialogBox.setCanceledOnTouchOutside(true);
        dialogBox.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        // setLayout is called after setContentView and stretches the window to full width while
        // its height follows the content.
        dialogBox.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialogBox;

    }

    /**
     * Not cancelable and has only one button, which opens the system location settings screen.
     */
    public static void showAlertForGPSEnable(final BaseActivity baseActivity) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(baseActivity);
        alertDialogBuilder.setTitle(baseActivity.getString(R.string.msg_gps_disabled_title));
        alertDialogBuilder.setMessage(baseActivity.getString(R.string.msg_gps_disabled_msg));
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(baseActivity.getString(R.string.msg_gps_enable), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                baseActivity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Opens at the current hour and minute in 12-hour display, because is24HourView is false. The
     * transparent window background leaves only the Holo dialog content visible.
     */
    public static void showTimePickerDialog(Context context, @StringRes int msg, TimePickerDialog.OnTimeSetListener listener) {
        final Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar,
                listener, hour, minute, false);
        timePickerDialog.setTitle(context.getString(msg));
        timePickerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        timePickerDialog.show();
    }

    /**
     * context is cast to BaseActivity to reach its support FragmentManager, so any other Context
     * fails here. from is either null or a yyyy-MM-dd string.
     */
    public static void showDatePickerDialog(Context context, DateSelectionClickListener listener, String from) {
        DatePickerFragment datePicker = new DatePickerFragment();
        datePicker.setDateFromSelectListener(listener, from);
        datePicker.show(((BaseActivity) context).getSupportFragmentManager(), "datePicker");
    }

    /**
     * DialogFragment used to pick a date.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        /**
         * Receives the picked date; when it is null, onDateSet does nothing.
         */
        private DateSelectionClickListener dateFromSelectListener;
        /**
         * Start date as yyyy-MM-dd, or null; it must be set before the dialog is created.
         */
        private String from;
        int year;
        int month;
        int day;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar calendar = Calendar.getInstance();
            if (from == null) {
                // No date given: preselect the day after today
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month,
                        day + 1);
                // Days before the current moment cannot be picked.
                dialog.getDatePicker().setMinDate(System.currentTimeMillis());
                return dialog;
            } else {
                Date dateObj = new Date();
                Date date1 = new Date();
                // If parsing fails, dateObj keeps the current time from its initializer, and the
                // picker opens on today.
                SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat output = new SimpleDateFormat("dd-MMM-yyyy");

                try {
                    dateObj = curFormater.parse(from);
                    String date2 = output.format(dateObj);
                    Log.v("AlertBoxUtility", "" + dateObj);
                } catch (Exception e) {
                    System.out.println("Excep" + e);
                }
                year = Integer.parseInt((String) DateFormat.format("yyyy", dateObj));
                month = Integer.parseInt((String) DateFormat.format("MM", dateObj));
                day = Integer.parseInt((String) DateFormat.format("dd", dateObj));

                DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month - 1,
                        day);
                // The same lower bound applies when a start date is given, so a past start date
                // cannot be kept.
                dialog.getDatePicker().setMinDate(System.currentTimeMillis());
                return dialog;
            }
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            if (dateFromSelectListener != null) {
                dismiss();
                final Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                try {
                    // A ParseException thrown by the listener is only printed; the picker is
                    // already dismissed by then.
                    dateFromSelectListener.onDateSelect(view, calendar.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Has to be called before the fragment is shown, because onCreateDialog reads from.
         */
        public void setDateFromSelectListener(DateSelectionClickListener dateFromSelectListener, String from) {
            this.dateFromSelectListener = dateFromSelectListener;
            this.from = from;
        }
    }

}
