/*
 * Creditor loan record, compared and hashed by value over creditor name, address, phone and
 * monthly payment. EMPTY has all four null, and ZappApplicationFinance.setLoans drops any loan
 * equal to it, so a blank loan row never gets past that setter.
 */
package com.selmeria.models.persistent.zappapplication;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Objects;
import com.selmeria.models.persistent.PersistentModel;

public class Loan extends PersistentModel {

    @JsonProperty("creditorName")
    public String creditorName;

    @JsonProperty("creditorAddress")
    public String creditorAddress;

    @JsonProperty("creditorPhone")
    public String creditorPhone;

    @JsonProperty("monthlyPayment")
    public Long monthlyPayment;

    public static final transient Loan EMPTY = new Loan();

    @Override
    public int hashCode() {
        return Objects.hashCode(creditorName, creditorAddress, creditorPhone, monthlyPayment);
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) return true;

        if (obj == null || getClass() != obj.getClass()) return false;

        final Loan that = (Loan) obj;

        // Null-safe comparison of the four fields only; the parent is not consulted, so two loans
        // with equal fields are equal.
        return Objects.equal(this.creditorName, that.creditorName) &&
            Objects.equal(this.creditorAddress, that.creditorAddress) &&
            Objects.equal(this.creditorPhone, that.creditorPhone) &&
            Objects.equal(this.monthlyPayment, that.monthlyPayment);
    }

    @Override
    public String toString() {
        return "Loan{" +
            "creditorName='" + creditorName + '\'' +
            ", creditorAddress='" + creditorAddress + '\'' +
            ", creditorPhone='" + creditorPhone + '\'' +
            ", monthlyPayment=" + monthlyPayment +
            '}';
    }

}
