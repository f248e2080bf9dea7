/*
 * Shows a progress bar as a dialog that the user cannot dismiss, on a transparent window
 * background, built through a static factory.
 */
package com.adyen.threeds2.internal.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.adyen.threeds2.R;

/**
 * Progress Dialog implementation
 * Presents a non-cancelable progress bar UI element on a transparent background.
 */
public final class ProgressDialogFragment extends DialogFragment {

    public static ProgressDialogFragment newInstance() {
        return new ProgressDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Precondition: the fragment must be shown as a dialog, because getDialog() returns null
        // when it is embedded in a layout.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Blocks back-press and outside-touch dismissal, so only code can close the dialog.
        setCancelable(false);
        // Passes false so the inflater does not attach the view; the dialog attaches the returned
        // view itself.
        return inflater.inflate(R.layout.a3ds2_widget_progress_dialog, container, false);
    }
}
