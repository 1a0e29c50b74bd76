/*
 * Binds a list of NavItem objects to rows, inflating a row layout only when no view is offered for
 * reuse and caching its icon, title and badge views in a Holder stored as the view's tag. For each
 * position getView picks how to load the icon from its resource type, sets the title and updates
 * the badge. Counts of 30 or more show as "30+", and zero or negative counts hide the badge.
 */
package com.selmeria.ui.nav;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.shamanland.fonticon.FontIconDrawable;
import com.selmeria.util.R;

import java.util.List;

public class NavItemAdapter extends ArrayAdapter<NavItem> {

    /**
     * Only the three-argument constructor replaces this; the two-argument one keeps the default
     * row layout.
     */
    int layoutResource = R.layout.li_nav_drawer;

    public NavItemAdapter(Context context, List<NavItem> objects) {
        super(context, R.layout.li_nav_drawer, objects);
    }

    public NavItemAdapter(Context context, List<NavItem> objects, int itemLayout) {
        super(context, itemLayout, objects);
        layoutResource = itemLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View finalResult;
        Holder viewHolder;

        // With nothing to recycle, inflate and look up the children once; a recycled row reuses
        // the Holder from its tag instead of searching again.
        if (convertView == null) {
            finalResult = createView(parent);
            viewHolder = new Holder();

            // The layout must contain item_icon and item_title, which are used without null
            // checks; item_badge may be absent because updateBadgeValue tolerates null.
            viewHolder.imgIcon = (ImageView) finalResult.findViewById(R.id.item_icon);
            viewHolder.txtTitle = (TextView) finalResult.findViewById(R.id.item_title);
            viewHolder.badge = (TextView) finalResult.findViewById(R.id.item_badge);
            finalResult.setTag(viewHolder);
        } else {
            finalResult = convertView;
            viewHolder = (Holder) convertView.getTag();
        }
        NavItem item = getItem(position);
        // icons from the FontIcon lib are defined in our custom xml, so we have to inflate them.
        // Otherwise, we can use it as a drawable resource id.
        int IconId = item.iconResource;
        Drawable iconDrawable;
        // The resource type name separates icons declared in XML, which need FontIconDrawable,
        // from plain drawable resources.
        String resTypeName = getContext().getResources().getResourceTypeName(IconId);
        if ("xml".equals(resTypeName)) {
            iconDrawable = FontIconDrawable.inflate(getContext(), IconId);
        } else {
            iconDrawable = getContext().getResources().getDrawable(IconId);
        }
        viewHolder.imgIcon.setImageDrawable(iconDrawable);
        viewHolder.txtTitle.setText(item.titleResource);

        updateBadgeValue(viewHolder.badge, item.badgeValue);

        return finalResult;
    }

    private static void updateBadgeValue(TextView badge, int value) {
        if (badge != null) {
            if (value <= 0) {
                // INVISIBLE rather than GONE, so the row keeps the badge's space and titles stay
                // aligned.
                badge.setVisibility(View.INVISIBLE);
            } else {
                badge.setVisibility(View.VISIBLE);
                String v = String.valueOf(value);
                // Text is rewritten only when it differs from the plain number; e.g. 7 sets "7",
                // while 45 sets "30+".
                if (!v.equals(badge.getText())) {
                    if (value < 30) {
                        badge.setText(String.valueOf(value));
                    } else {
                        badge.setText("30+");
                    }
                }
            }
        }
    }

    private View createView(ViewGroup parent) {
        // getContext() must be an Activity, or this cast throws ClassCastException.
        LayoutInflater inflater = (((Activity) getContext()).getLayoutInflater());
        View v = inflater.inflate(layoutResource, parent, false);
        if (v == null) {
            throw new IllegalArgumentException("could not inflate the provided layout resource, this is probably a packaging " +
                    "or coding error.");
        }
        return v;
    }

    private static class Holder {
        ImageView imgIcon;
        TextView txtTitle;
        TextView badge;
    }
}
