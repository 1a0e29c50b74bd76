/*
 * Holds a brokerage's id, name, key, application, vetting flag and homepage, with value equality
 * over all six fields through Guava's Objects helpers.
 */
package com.selmeria.models.persistent;

import com.google.common.base.Objects;

/**
 * Persistent model representing a Brokerage entity attached to an Agent
 */
public class BrokerageModel extends PersistentModel {

    public Integer brokerageId;

    public String name;

    public String brokerageKey;

    public String application;

    public Boolean isVetted;

    public String homepage;

    @Override
    public int hashCode() {
        // Hashes the same six fields equals compares, so equal brokerages give equal hash codes
        // and behave consistently as map keys.
        return Objects.hashCode(brokerageId, name, brokerageKey, application, isVetted, homepage);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass rather than using instanceof keeps equals symmetric: instances of a
        // subclass never equal a plain BrokerageModel.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BrokerageModel other = (BrokerageModel) obj;
        return Objects.equal(brokerageId, other.brokerageId)
                && Objects.equal(name, other.name)
                && Objects.equal(brokerageKey, other.brokerageKey)
                && Objects.equal(application, other.application)
                && Objects.equal(isVetted, other.isVetted)
                && Objects.equal(homepage, other.homepage);
    }
}
