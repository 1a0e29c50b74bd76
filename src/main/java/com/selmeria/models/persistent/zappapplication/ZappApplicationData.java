/*
 * Root of the application form, holding the about, misc and finance sections, each created on
 * construction. The constructor then presets the choice fields: current residence Rented, previous
 * residence None, current occupation Employed and Full Time, and previous occupation None and Full
 * Time. These values are what the dependent RequiredField annotations compare against their
 * satisfiedByStrings lists.
 */
package com.selmeria.models.persistent.zappapplication;

import com.selmeria.annotations.HasRequirements;
import com.selmeria.models.persistent.PersistentModel;

@HasRequirements
public class ZappApplicationData extends PersistentModel {

    public ZappApplicationAbout about = new ZappApplicationAbout();

    public ZappApplicationMisc misc = new ZappApplicationMisc();

    public ZappApplicationFinance finance = new ZappApplicationFinance();

    public ZappApplicationData() {
        about.currResidence.rentOrOwn = Residence.RENTED;
        about.prevResidence.rentOrOwn = Residence.NONE;

        finance.currOccupation.status = CurrOccupation.EMPLOYED;
        finance.currOccupation.jobType = CurrOccupation.FULL_TIME;

        finance.prevOccupation.status = PrevOccupation.NONE;
        finance.prevOccupation.jobType = PrevOccupation.FULL_TIME;
    }

    @Override
    public String toString() {
        return "ZappApplicationData{" +
            "about=" + about +
            ", misc=" + misc +
            ", finance=" + finance +
            '}';
    }

}
