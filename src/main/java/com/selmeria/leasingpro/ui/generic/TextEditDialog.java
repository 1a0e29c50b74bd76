package com.selmeria.leasingpro.ui.generic;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.selmeria.analytics.Trackable;
import com.selmeria.event.AnalyticsEvent;
import com.selmeria.leasingpro.event.ListingUpdatedEvent;
import com.selmeria.leasingpro.event.TextEditedEvent;
import com.selmeria.util.Strings;

import org.androidtransfuse.event.EventManager;

/**
 * Dialog that lets the user edit a listing attribute
 */
public class TextEditDialog implements Trackable {

    private final DialogFragment frag;
    private final EventManager eventManager;

    // title of the field you're editing
    private String fieldName;
    // Edit text to input the new attribute.
    EditText editText;

    // Finishes editing when the done button is clicked.
    View.OnClickListener onDone = v -> endEditMode();

    // Called if the user cancels out of editing. Just close the dialog.
    View.OnClickListener onCancel = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            frag.dismiss();
        }
    };

    public TextEditDialog(DialogFragment frag, EventManager eventManager) {
        this.frag = frag;
        this.eventManager = eventManager;
    }

    public void onResume() {
        // Not cancelable, so back presses and outside taps do nothing; only the done or cancel
        // buttons close the dialog.
        frag.setCancelable(false);
        // Must be set before the screen event below, since getScreenName builds on it. Requires
        // arguments to be present.
        fieldName = frag.getArguments().getString("field");
        String value = frag.getArguments().getString("value");
        String hint = frag.getArguments().getString("hint");

        editText.setText(value);
        if (Strings.hasValue(hint)) {
            editText.setHint(hint);
        }

        // Registered before requestFocus so the initial focus can also raise the keyboard and
        // resize the dialog around it.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                frag.getDialog().getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        });
        eventManager.trigger(new AnalyticsEvent(this).screen());
        editText.requestFocus();
    }

    @Override
    public String getScreenName() {
        // A "field" argument of "Rent" gives "Edit Rent"; before onResume runs this is "Edit
        // null".
        return "Edit " + fieldName;
    }

    // Called when editing is complete. Dismisses the dialog and fires off events with the
    // edited text and a listing update.
    private void endEditMode() {
        frag.dismiss();
        // The edit event goes out before the listing update; both are fired only from the done
        // button, never on cancel.
        eventManager.trigger(new TextEditedEvent(fieldName, editText.getText().toString()));
        eventManager.trigger(new ListingUpdatedEvent());
    }
}
