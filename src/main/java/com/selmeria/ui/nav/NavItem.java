/*
 * Holds one navigation entry: its title text, icon resource id, optional badge count, and either a
 * Fragment class to show or a click listener, plus optional menu item ids. Every constructor
 * funnels into the six-argument one, filling the parts it omits with -1 or null. Equality and
 * hashing depend only on title and icon, so the badge can change while the item sits in a set or
 * map.
 */
package com.selmeria.ui.nav;

import android.support.v4.app.Fragment;
import android.view.View;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class NavItem {

    String titleResource;
    int iconResource;
    Class<? extends Fragment> contentFragment;
    /**
     * -1 means no badge; NavItemAdapter hides the badge for any value of zero or below.
     */
    int badgeValue = -1;
    View.OnClickListener onClickListener;
    int[] visibleMenuItems; // an array of ints, but point at resource items

    public NavItem(String title, int badgeCount, int iconResID, Class<? extends Fragment> contentFragment,
                   View.OnClickListener onClickListener, int... visibleMenuItems) {
        this.titleResource = title;
        this.iconResource = iconResID;
        this.contentFragment = contentFragment;
        this.badgeValue = badgeCount;
        this.onClickListener = onClickListener;
        this.visibleMenuItems = visibleMenuItems;
    }

    public NavItem(String title, int badgeValue, int iconResID, Class<? extends Fragment> contentFragment, int...
            visibleMenuItems) {
        this(title, badgeValue, iconResID, contentFragment, null, visibleMenuItems);
    }

    /**
     * The trailing null binds to the int[] varargs parameter of the four-number constructor, so
     * visibleMenuItems ends up null rather than an empty array.
     */
    public NavItem(String title, int iconResID, Class<? extends Fragment> contentFragment) {
        this(title, -1, iconResID, contentFragment, null);
    }

    public NavItem(String title, int iconResID, Class<? extends Fragment> contentFragment, int... visibleMenuItems) {
        this(title, -1, iconResID, contentFragment, null, visibleMenuItems);
    }

    /**
     * Listener-only item: contentFragment is null, so callers must check both getters to know what
     * the entry does.
     */
    public NavItem(String title, int iconResID, View.OnClickListener onClickListener, int... visibleMenuItems) {
        this(title, -1, iconResID, null, onClickListener, visibleMenuItems);
    }

    /**
     * As at the three-argument form, the trailing null leaves visibleMenuItems null.
     */
    public NavItem(String title, int badgeValue, int iconResID, Class<? extends Fragment> contentFragment) {
        this(title, badgeValue, iconResID, contentFragment, null);
    }

    public void setBadgeValue(int badgeValue) {
        this.badgeValue = badgeValue;
    }

    public String getTitle() {
        return titleResource;
    }

    public Class<? extends Fragment> getContentFragment() {
        return contentFragment;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public int getBadgeValue() {
        return badgeValue;
    }

    public int[] getVisibleMenuItems() {
        return visibleMenuItems;
    }

    /**
     * Hashes the same two fields equals compares, keeping the hash contract; badge, fragment,
     * listener and menu items never affect identity.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(titleResource, iconResource);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        NavItem other = (NavItem) obj;
        return Objects.equal(this.titleResource, other.titleResource)
                && Objects.equal(this.iconResource, other.iconResource);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("titleResource", titleResource)
                .add("iconResource", iconResource)
                .add("badgeValue", badgeValue)
                .toString();
    }
}
