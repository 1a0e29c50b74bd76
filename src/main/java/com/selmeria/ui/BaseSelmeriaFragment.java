package com.selmeria.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.williammora.snackbar.Snackbar;
import com.selmeria.util.R;

import java.lang.reflect.Field;

/**
 * All Selmeria fragments should extend this so we have common methods available,
 * and centralized control over things like dialogs.
 */
public class BaseSelmeriaFragment extends Fragment {
    private ProgressDialog progressDialog;
    private Toast toast;

    @Override
    public void onResume() {
        super.onResume();
        // tell the system it can modify the options menu
        setHasOptionsMenu(true);
    }

    // clears the support library's child fragment manager via reflection once detached
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Looked up by name on the support Fragment class; if the field is absent or
            // inaccessible, onDetach throws a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException |IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * If loading is true, show the dialog. If loading is false, and a dialog
     * exists, clear it.
     *
     * @param loading - true to show spinner, false to hide
     */
    public void toggleLoadingDialog(boolean loading) {
        toggleProgressDialog(R.string.loading, loading);
    }

    /**
     * If loading is true, show the dialog with a custom message. If loading is
     * false, and a dialog exists, clear it.
     *
     * @param loadingString - R.string in resources
     * @param isLoading - true to show spinner, false to hide
     */
    public void toggleProgressDialog(int loadingString, boolean isLoading) {
        // Does nothing while not attached, because getActivity() and getString() need a host.
        if (isAdded()) {
            // One dialog per fragment, created on the first show and reused; hiding before any
            // show finds it null and is ignored.
            if (isLoading && progressDialog == null) {
                progressDialog = new ProgressDialog(getActivity(), 0);
                progressDialog.setIndeterminate(true);
                progressDialog.setTitle(null);
                progressDialog.setCancelable(false);
            }

            // Stays empty when the id cannot be resolved, for example 0.
            String loadingMessage = "";
            try {
                loadingMessage = getString(loadingString);
            } catch (Resources.NotFoundException e) {
                // defaults string to empty, if it was 0 from the caller
            }

            if (progressDialog != null) {
                // The message is updated on hide as well as on show.
                progressDialog.setMessage(loadingMessage);

                if (isLoading) {
                    progressDialog.show();
                } else {
                    progressDialog.dismiss();
                }
            }
        }
    }

    /**
     * Displays the fragments toast, if its null we create one.
     *
     * Handles context checks so it is safe to call from anywhere.
     *
     * @param text string message to display.
     */
    public void displayToast(String text) {
        Context context = getActivity();

        // Checked first, so calls made while not attached are dropped.
        if (isAdded() && context != null) {
            // One toast per fragment is reused, so a new call changes the text of the same toast.
            if (toast == null) {
                // The default error text is only a placeholder; setText replaces it right away.
                toast = Toast.makeText(context, getString(R.string.error_default), Toast.LENGTH_SHORT);
            }
            toast.setText(text);
            toast.show();
        }
    }

    /**
     * Displays a SnackBar from the bottom on the screen
     *
     * This snackbar is multiline enabled
     * @param text The main text to show
     * @param actionLabel the secondary label the show
     * @param actionListener the ActionClickListener to call when the action is selected
     */
    public void displaySnackBar(String text, String actionLabel, Snackbar.ActionClickListener actionListener) {
        // Expects the fragment to be attached: getActivity() and getResources() are used without a
        // check, unlike displayToast.
        Activity activity = getActivity();
        // Shown for 6 * 1000L = 6000 ms, that is six seconds.
        Snackbar.with(activity)
                .text(text)
                .type(Snackbar.SnackbarType.MULTI_LINE)
                .duration(6 * 1000L)
                .actionColor(getResources().getColor(R.color.selmeria_light_blue))
                .actionLabel(actionLabel)
                .actionListener(actionListener)
                .show(activity);
    }

}
