package com.selmeria.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.selmeria.util.BundleUtil;
import com.selmeria.util.R;
import com.selmeria.util.Settings;
import com.selmeria.util.Strings;

import java.lang.reflect.Field;

/**
 * Selmeria base dialog fragment, all dialogs in the app extend from this when
 * possible.
 */
public class BasicDialogFragment extends DialogFragment {
    protected Activity activity;
    public InputMethodManager inputMethodManager;
    protected Toast toast;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for onCreate and the toast helpers, so those need the fragment to have been
        // attached.
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach always runs before onCreate, so activity is set here.
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        /*
         * We want to look for a title extra from the bundle and either display
         * the dialog title at top, or no title at all.
         */
        String title = (String) BundleUtil.getExtra("title", getArguments());

        if (Strings.isNullOrWhiteSpace(title)) {
            /*
             * Remove the title at runtime; this has to happen before the
             * dialog's content is set.
             */
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } else {
            dialog.getWindow().setTitle(title);
        }

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();

        Dialog dialog = getDialog();
        // getDialog() is null when this fragment is shown embedded instead of as a dialog.
        if (dialog != null) {
            Window window = dialog.getWindow();

            // set dialog dimensions
            if (!Settings.isPortraitOnly(getResources())) {
                window.setLayout(getResources().getDimensionPixelSize(R.dimen.dialog_width),
                        WindowManager.LayoutParams.WRAP_CONTENT);
            } else {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
            }

            window.setWindowAnimations(R.style.dialog_fragment_vertical_slide);
            // Resizes the dialog when the soft keyboard opens instead of leaving it under the
            // keyboard.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    // clears the support library's child fragment manager via reflection once detached
    @Override
    public void onDetach() {
        super.onDetach();

        try {
            // Same field cleared as in BaseSelmeriaFragment; here any exception is wrapped in a
            // RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Display a toast with a string from the resources.
     *
     * @param stringResource
     *            - the resource id of the string to display
     */
    public void showToast(int stringResource) {
        showToast(activity.getString(stringResource));
    }

    /**
     * Display a toast with a custom message.
     *
     * @param message
     *            - the custom message to display
     */
    public void showToast(String message) {
        // One toast is created on first use and reused after that.
        if (toast == null) {
            // The error text is only a placeholder; setText replaces it.
            toast = Toast.makeText(activity, activity.getString(R.string.error), Toast.LENGTH_SHORT);
        }
        toast.setText(message);
        // Applied on every call, so the toast always shows in the middle of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
