/*
 * Inflates the text-edit layout, obtains the singleton-scoped event manager, and hands both to a
 * TextEditDialog helper that holds the editing logic. The helper's editText field must be assigned
 * before its onResume runs, because onResume loads the fragment arguments into that view. Done and
 * cancel clicks go to the helper's listeners.
 */
package com.selmeria.leasingpro.ui.generic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.selmeria.leasingpro.R;
import com.selmeria.ui.BasicDialogFragment;

import javax.inject.Singleton;

import org.androidtransfuse.Transfuse$$ScopesUtil;
import org.androidtransfuse.event.EventManager;
import org.androidtransfuse.event.EventManager$$UnscopedProvider$$0;
import org.androidtransfuse.scope.Scope;
import org.androidtransfuse.scope.ScopeKey;
import org.androidtransfuse.scope.Scopes;

public class TextEditDialogFragment extends BasicDialogFragment {

    private TextEditDialog textEditDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_text_edit_dialog, container, false);

        // Look up the singleton-scoped event manager
        Scopes scopes = Transfuse$$ScopesUtil.getInstance();
        EventManager$$UnscopedProvider$$0 eventManagerProvider = new EventManager$$UnscopedProvider$$0(scopes);
        Scope singletonScope = scopes.getScope(Singleton.class);
        // The provider is passed so the singleton scope can build the event manager when it has
        // none stored, letting every dialog share one instance.
        EventManager eventManager = singletonScope.getScopedObject(ScopeKey.get(EventManager.class,
                "org.androidtransfuse.event.EventManager"), eventManagerProvider);

        EditText editText = (EditText) view.findViewById(R.id.edit_text);
        textEditDialog = new TextEditDialog(this, eventManager);
        // Must precede onResume below, which calls setText on this field.
        textEditDialog.editText = editText;
        View doneButton = view.findViewById(R.id.done_button);
        doneButton.setOnClickListener(textEditDialog.onDone);
        View cancelButton = view.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(textEditDialog.onCancel);
        // Runs on each view creation, loading arguments and firing the screen analytics event.
        textEditDialog.onResume();
        return view;
    }
}
