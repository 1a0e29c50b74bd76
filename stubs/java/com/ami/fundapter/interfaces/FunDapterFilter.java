// Stand-in for FunDapter (com.ami.fundapter): filters the adapter's original items (runs on the Filter's worker thread).
package com.ami.fundapter.interfaces;

import java.util.List;

public interface FunDapterFilter<T> {
    List<T> filter(String filterConstraint, List<T> originalList);
}
