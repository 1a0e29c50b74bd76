package com.selmeria.models.persistent;

import com.selmeria.enums.ProFeature;
import com.selmeria.enums.ProLevel;
import com.selmeria.enums.SyndicationTarget;
import com.selmeria.enums.WatermarkPlacement;

import java.util.List;

/**
 * Persistent model representing an agent's profile.
 */
public class AgentProfile extends PersistentModel {

    public Integer userId;

    public String shortDescription;

    public String longDescription;

    public String signature;

    public String watermarkUrl;

    public WatermarkPlacement watermarkPlacement;

    public ProLevel level;

    public String headshotUrl;

    public String backgroundUrl;

    public String address;

    public List<String> videoUrls;

    public List<SyndicationTarget> syndications;

    public List<ProFeature> features;

    public String colors;

    public String brokerageName;

    public String url;

    public String logoUrl;

    public Integer modifiedOn;

    public Integer createdOn;

    // Readable list of the syndication targets, the last one joined with " & "
    public String syndicationTargets() {
        // selmeria by default
        String targets = "Selmeria";
        // syndications must be non-null. Targets A and B give "Selmeria , A & B", a single target A
        // gives "Selmeria & A", and an empty list gives "Selmeria".
        int totalLength = syndications.size();
        for (int i=0; i<totalLength; i++) {
            targets += (i == totalLength - 1 ? " & " : " , ") + syndications.get(i).getFriendlyName();
        }
        return targets;
    }
}
