/*
 * Alert dialog whose builder renders the message as HTML inside a custom layout and turns
 * recognised text such as URLs into clickable links. Both setMessage overloads end in setView, so
 * the text is placed in that view rather than in the standard message area.
 */
package com.selmeria.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selmeria.util.R;

public class HtmlAlertDialog extends AlertDialog {

    protected HtmlAlertDialog(Context context) {
        super(context);
    }

    public static class Builder extends AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public AlertDialog.Builder setMessage(int messageId) {
            // The resource id is resolved to text first, so resource messages also go through the
            // HTML path below.
            String message = getContext().getString(messageId);
            return setMessage(message);
        }

        @Override
        public AlertDialog.Builder setMessage(CharSequence message) {
            View root = LayoutInflater.from(getContext()).inflate(R.layout.html_alert_dialog, null);
            TextView content = (TextView) root.findViewById(R.id.textView);
            // String.valueOf drops any styling in the incoming CharSequence, and a null message
            // becomes the text "null" before HTML parsing.
            content.setText(Html.fromHtml(String.valueOf(message)));
            Linkify.addLinks(content, Linkify.ALL);

            // Replaces any view set earlier on this builder, so setMessage and setView override
            // each other.
            return setView(root);
        }

    }
}
