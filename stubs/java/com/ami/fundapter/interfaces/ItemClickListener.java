// Stand-in for FunDapter (com.ami.fundapter): a click on a bound view of a row.
package com.ami.fundapter.interfaces;

import android.view.View;

public interface ItemClickListener<T> {
    void onClick(T item, int position, View view);
}
