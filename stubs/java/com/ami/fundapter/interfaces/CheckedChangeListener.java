// Stand-in for FunDapter (com.ami.fundapter): the user checked or unchecked a row's checkable view.
package com.ami.fundapter.interfaces;

import android.view.View;

public interface CheckedChangeListener<T> {
    void onCheckedChanged(T item, int position, View view, boolean isChecked);
}
