// Stand-in for DynamicGrid (org.askerov.dynamicgrid): list helper for drag reordering.
package org.askerov.dynamicgrid;

import java.util.List;

public class DynamicGridUtils {

    /** Moves the item at indexFrom to indexTo: removed, then inserted. */
    @SuppressWarnings("unchecked")
    public static void reorder(List list, int indexFrom, int indexTo) {
        Object item = list.remove(indexFrom);
        list.add(indexTo, item);
    }
}
