/*
 * Bank account record holding balance, address, name, type and number, compared and hashed by
 * value over those five fields. EMPTY is a fresh instance whose five fields are null, and
 * ZappApplicationFinance.setBankAccounts uses it to drop blank accounts from incoming lists.
 */
package com.selmeria.models.persistent.zappapplication;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Objects;
import com.selmeria.models.persistent.PersistentModel;

public class BankAccount extends PersistentModel {

    public static final transient String BANK_ACCOUNTS_GROUP    = "bank_accounts";

    public Long    balance;

    public String address;

    public String name;

    @JsonProperty("accountType")
    public String  accountType;

    public static final transient String SAVINGS                = "Savings";
    public static final transient String CHECKING               = "Checking";

    @JsonProperty("accountNumber")
    public String  accountNumber;

    /**
     * equals ignores everything but the five fields and does not call super, so any account with
     * all five null equals EMPTY.
     */
    public static final transient BankAccount EMPTY = new BankAccount();

    @Override
    public int hashCode() {
        return Objects.hashCode(balance, address, name, accountType, accountNumber);
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) return true;

        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain BankAccount, which keeps equals symmetric.
        if (obj == null || getClass() != obj.getClass()) return false;

        final BankAccount that = (BankAccount) obj;

        return Objects.equal(this.balance, that.balance) &&
            Objects.equal(this.address, that.address) &&
            Objects.equal(this.name, that.name) &&
            Objects.equal(this.accountType, that.accountType) &&
            Objects.equal(this.accountNumber, that.accountNumber);
    }

    @Override
    public String toString() {
        return "BankAccount{" +
            "balance=" + balance +
            ", address='" + address + '\'' +
            ", name='" + name + '\'' +
            ", accountType='" + accountType + '\'' +
            ", accountNumber='" + accountNumber + '\'' +
            '}';
    }

}
