// Stand-in for DynamicGrid (org.askerov.dynamicgrid): the adapter of a DynamicGridView, told of each drag move.
package org.askerov.dynamicgrid;

public interface DynamicGridAdapterInterface {
    void reorderItems(int originalPosition, int newPosition);

    int getColumnCount();
}
