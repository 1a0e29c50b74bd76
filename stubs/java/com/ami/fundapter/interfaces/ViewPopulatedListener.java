// Stand-in for FunDapter (com.ami.fundapter): called after a field has been bound to its view.
package com.ami.fundapter.interfaces;

import android.view.View;

public interface ViewPopulatedListener<T> {
    void onViewPopulated(T item, int position, View view);
}
