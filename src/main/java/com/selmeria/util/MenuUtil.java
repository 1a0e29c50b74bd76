/*
 * Looks up, decorates, shows, hides and collapses items of an Android options menu. Every lookup
 * goes through getMenuOption, which turns a null menu or a missing item into an absent Optional.
 * getMenuItem instead throws IllegalArgumentException for either case, so applying an icon by menu
 * id fails loudly, while the visibility and action-view helpers quietly skip items they cannot
 * find.
 */
package com.selmeria.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;

import com.google.common.base.Optional;
import com.shamanland.fonticon.FontIconDrawable;

public class MenuUtil {
    
    public static void applyIconToMenuItem(Context ctx, Menu menu, int menuId, int fontIcon) {
        applyIconToMenuItem(ctx, fontIcon, getMenuItem(menu, menuId));
    }
    
    /**
     * The icon is inflated from a font-icon resource through FontIconDrawable, and menuItem must
     * not be null.
     */
    public static void applyIconToMenuItem(Context ctx, int fontIcon, MenuItem menuItem) {
        menuItem.setIcon(FontIconDrawable.inflate(ctx, fontIcon));
    }
    
    public static MenuItem getMenuItem(Menu menu, int menuId) {
        if (menu == null) {
            throw new IllegalArgumentException("menu shouldn't actually be null... ");
        }
        Optional<MenuItem> menuOption = getMenuOption(menu, menuId);
        if (menuOption.isPresent()) {
            return menuOption.get();
        }
        else {
            throw new IllegalArgumentException("menu item not found: " + menuId);
        }
    }
    
    public static Optional<MenuItem> getMenuOption(Menu menu, int menuId) {
        return Optional.fromNullable((menu == null) ? null : menu.findItem(menuId));
    }
    
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static boolean isActionViewExpanded(Menu menu, int menuId) {
        boolean isExpanded = false;
        Optional<MenuItem> menuOption = getMenuOption(menu, menuId);
        if (menuOption.isPresent()) {
            MenuItem menuItem = menuOption.get();
            // A SearchView also counts as expanded when it is not iconified, even if the item
            // itself does not report its action view as expanded.
            isExpanded = menuItem.isActionViewExpanded() || 
                            ((menuItem.getActionView() instanceof SearchView) && !((SearchView) menuItem.getActionView()).isIconified());
        }
        return isExpanded;
    }
    
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void closeActionView(Menu menu, int menuId) {
        Optional<MenuItem> menuOption = getMenuOption(menu, menuId);
        if (menuOption.isPresent()) {
            MenuItem menuItem = menuOption.get();
            // The SearchView is iconified before the item is collapsed, which clears the
            // not-iconified state that isActionViewExpanded also checks.
            if (menuItem.getActionView() instanceof SearchView) {
                SearchView sv = (SearchView) menuItem.getActionView();
                sv.setIconified(true);
            }
            menuOption.get().collapseActionView();
        }
    }
    
    public static boolean hasMenuItem(Menu menu, int menuId) {
        return getMenuOption(menu, menuId).isPresent();
    }
    
    /**
     * A null id array does nothing, and ids not found in the menu, or a null menu, are skipped.
     */
    public static void hideItem(Menu menu, int... menuIds) {
        if (menuIds != null) {
            for (int menuId : menuIds) {
                Optional<MenuItem> menuOption = getMenuOption(menu, menuId);
                if (menuOption.isPresent()) {
                    menuOption.get().setVisible(false);
                }
            }
        }
    }
    
    /**
     * Works like hideItem but makes each found item visible.
     */
    public static void showItem(Menu menu, int... menuIds) {
        if (menuIds != null) {
            for (int menuId : menuIds) {
                Optional<MenuItem> menuOption = getMenuOption(menu, menuId);
                if (menuOption.isPresent()) {
                    menuOption.get().setVisible(true);
                }
            }
        }
    }
}
