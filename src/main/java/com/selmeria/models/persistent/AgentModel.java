/*
 * Holds an agent's contact, branding and brokerage details, with a display-name helper and value
 * equality. agentName builds a name from the first and last names and falls back to longName.
 * hashCode and equals use the same eleven fields, which leave out signature, url, level and
 * features, so agents differing only in those count as equal.
 */
package com.selmeria.models.persistent;

import com.google.common.base.Joiner;
import com.google.common.base.Objects;
import com.google.common.base.Strings;
import com.selmeria.enums.ProFeature;

import java.util.List;

/**
 * Persistent model representing an agent.
 */
public class AgentModel extends PersistentModel {

    public Long userId;

    public String email;

    public String pictureUrl;

    public String logoUrl;

    public String signature;

    public String phone;

    public String url;

    public String longName;

    public String firstName;

    public String lastName;

    public Integer level;

    public String contactEmail;

    public Integer verifiedOn;

    public BrokerageModel brokerage;

    public List<ProFeature> features;


    /**
     * @return The non-null agent name found in the model
     */
    public String agentName() {
        // skipNulls drops null parts, so a null firstName and lastName "Doe" give "Doe"; two empty
        // strings give " ", which trim reduces to empty.
        String name = Joiner.on(' ').skipNulls().join(firstName, lastName);
        name = name.trim();
        // An empty result after trimming falls back to longName, and nullToEmpty keeps the result
        // non-null even when all three names are missing.
        if (Strings.isNullOrEmpty(name)) {
            name = Strings.nullToEmpty(longName);
        }
        return name;
    }

    /**
     * Hashes the same fields equals compares, so equal agents hash alike; brokerage contributes
     * through BrokerageModel.hashCode.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(firstName, lastName, userId, phone, pictureUrl, longName, email, contactEmail, logoUrl,
                verifiedOn, brokerage);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class check means an instance of a subclass never equals a plain AgentModel.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AgentModel other = (AgentModel) obj;
        return Objects.equal(firstName, other.firstName)
                && Objects.equal(lastName, other.lastName)
                && Objects.equal(userId, other.userId)
                && Objects.equal(phone, other.phone)
                && Objects.equal(pictureUrl, other.pictureUrl)
                && Objects.equal(longName, other.longName)
                && Objects.equal(email, other.email)
                && Objects.equal(contactEmail, other.contactEmail)
                && Objects.equal(logoUrl, other.logoUrl)
                && Objects.equal(verifiedOn, other.verifiedOn)
                && Objects.equal(brokerage, other.brokerage);
    }
}
