/*
 * Lets the user pick amenities for the shared WorkingListing from a checklist inside a
 * DialogFragment. onCreate reads the "type" argument to choose either the listing's own amenities
 * or its building amenities. It copies the current selection into a working set and binds every
 * candidate amenity to a list row whose checkbox reads and updates that set. Changes stay in the
 * set until done() writes them back to the listing, dismisses the dialog and fires
 * ListingUpdatedEvent; cancel only dismisses. The hosting fragment must assign amenityList and
 * attach onDone and onCancel before onCreate runs.
 */
package com.selmeria.leasingpro.ui.amenities;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.ami.fundapter.BindDictionary;
import com.ami.fundapter.FunDapter;
import com.ami.fundapter.extractors.BooleanExtractor;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.selmeria.analytics.Trackable;
import com.selmeria.enums.Enum;
import com.selmeria.event.AnalyticsEvent;
import com.selmeria.leasingpro.R;
import com.selmeria.leasingpro.event.ListingUpdatedEvent;
import com.selmeria.leasingpro.model.WorkingListing;
import com.selmeria.leasingpro.util.AmenityUtil;

import java.util.ArrayList;
import java.util.HashSet;

import org.androidtransfuse.event.EventManager;

public class AmenityDialog implements Trackable {

    private final EventManager eventManager;


    public static final String TITLE_ARG = "title";

    public static final String TYPE_ARG = "type";

    public static final String LISTING_TYPE_ARG_VALUE = "listing";
    public static final String BUILDING_TYPE_ARG_VALUE = "building";

    /**
     * Package-private so the hosting fragment can assign it; onCreate and onResume use it without
     * a null check.
     */
    ListView amenityList;



    /**
     * Working copy of the selection; a cancel discards it without touching the listing.
     */
    private HashSet<Enum> amenities;
    private ArrayList<Enum> allAmenities;


    public void onCreate() {
        String type = getType();
        // A missing type argument counts as listing through getType; any other value throws here
        // and again in done().
        if (LISTING_TYPE_ARG_VALUE.equals(type)) {
            this.amenities = Sets.newHashSet(listing.getAmenities());
            allAmenities = AmenityUtil.getAmenities();
        } else if (BUILDING_TYPE_ARG_VALUE.equals(type)) {
            this.amenities = Sets.newHashSet(listing.getBuildingAmenities());
            allAmenities = AmenityUtil.getBuildingAmenities();
        } else {
            throw new IllegalArgumentException("Unknown amenity type! " + type);
        }

        // Turning off cancel means back and outside taps do nothing, leaving the done and cancel
        // buttons as the way to close the dialog.
        frag.setCancelable(false);

        BindDictionary<Enum> dic = new BindDictionary<Enum>();

        // Each row's checked state comes from membership in the working set, so a recycled row
        // always shows the current selection.
        BooleanExtractor<Enum> matchesBoolExtractor = (e, pos) -> amenities.contains(e);

        // Tapping the label finds the checkbox in the same row through the label's parent and
        // toggles it, which fires the checked-change listener below and so updates the set.
        dic.addStringField(R.id.text, (e, pos) -> e.getFriendlyName()).onClick((e, pos, view) -> {
            final View checkBoxView = (View) view.getParent();
            assert checkBoxView != null;
            final CheckBox checkBox = (CheckBox)checkBoxView.findViewById(R.id.checkbox);
            checkBox.toggle();
        });

        // Because the set is a HashSet, adding an already-present amenity or removing an absent
        // one leaves it unchanged.
        dic.addCheckableField(R.id.checkbox, matchesBoolExtractor).setCheckedChangeListener((e, pos, view, checked) -> {
            if(checked) {
                amenities.add(e);
            } else {
                amenities.remove(e);
            }
        });

        FunDapter<Enum> adapter = new FunDapter<>(frag.getActivity(), allAmenities, R.layout.li_amenity, dic);
        adapter.setAlternatingBackground(R.color.odd_row, R.color.even_row);
        amenityList.setAdapter(adapter);
    }

    public void onResume() {
        amenityList.invalidate();
        // Sends a screen-view analytics event on every resume, named by getScreenName.
        eventManager.trigger(new AnalyticsEvent(this).screen());
    }

    @Override
    public String getScreenName() {
        // Uses the title argument as the screen name, falling back to "Amenities Dialog" when it
        // is absent.
        return frag.getArguments().getString(TITLE_ARG, "Amenities Dialog");
    }


    View.OnClickListener onDone = v -> done();


    View.OnClickListener onCancel = new View.OnClickListener() {
        public void onClick(View v) {
            frag.dismiss();
        }
    };

    private void done() {
        String type = getType();
        if(LISTING_TYPE_ARG_VALUE.equals(type)) {
            // The list is built from the HashSet, so its order follows the set's iteration and not
            // the order of allAmenities.
            listing.setAmenitiesEnums(Lists.newArrayList(amenities));
        } else if(BUILDING_TYPE_ARG_VALUE.equals(type)) {
            listing.setBuildingAmenitiesEnums(Lists.newArrayList(amenities));
        } else {
            throw new IllegalArgumentException("Unknown amenity type! " + type);
        }
        frag.dismiss();
        // Fired after the listing is updated so observers read the new amenities.
        eventManager.trigger(new ListingUpdatedEvent());
    }

    private String getType() {
        return frag.getArguments().getString(TYPE_ARG, LISTING_TYPE_ARG_VALUE);
    }

    public AmenityDialog(WorkingListing listing, DialogFragment frag, EventManager eventManager) {
        this.listing = listing;
        this.frag = frag;
        this.eventManager = eventManager;
    }

    private final WorkingListing listing;
    private final DialogFragment frag;
}
