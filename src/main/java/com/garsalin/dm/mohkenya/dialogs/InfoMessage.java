/*
 * Builds a one-button AlertDialog from a title and a message. Both are kept in the fragment's
 * argument Bundle, so they are still there when the system recreates the fragment.
 */
package com.garsalin.dm.mohkenya.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Dialog that shows a title, a message and one button that closes it.
 */
public class InfoMessage extends DialogFragment {

    /**
     * Keys of the two strings in the argument Bundle.
     */
    private static final String TITLE = "title";
    private static final String MESSAGE = "message";

    public static InfoMessage newInstance(String title, String message, Context context) {
        InfoMessage dialog = new InfoMessage();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws if the fragment was created without the Bundle that newInstance
        // sets. The null listener leaves the OK button with nothing to do but close the dialog.
        return new AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getString(TITLE))
                .setMessage(requireArguments().getString(MESSAGE))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
