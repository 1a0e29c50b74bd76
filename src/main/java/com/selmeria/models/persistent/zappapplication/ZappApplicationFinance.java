/*
 * Finance section of the application: previous and current occupation, income figures, bank
 * accounts and loans. The bankAccounts list has a RequiredField in the bank_accounts group that
 * depends on the boolean hasBankAccounts, lists true and asks for at least one item;
 * hasBankAccounts starts true. The two list setters drop blank entries by comparing each one with
 * its class's EMPTY instance.
 */
package com.selmeria.models.persistent.zappapplication;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.selmeria.annotations.HasRequirements;
import com.selmeria.annotations.RequiredField;
import com.selmeria.models.persistent.PersistentModel;

import java.util.ArrayList;
import java.util.List;

@HasRequirements
public class ZappApplicationFinance extends PersistentModel {

    @JsonProperty("prevOccupation")
    public PrevOccupation prevOccupation = new PrevOccupation();

    @JsonProperty("totalMonthlyIncome")
    public String totalMonthlyIncome;

    @JsonProperty("additionalIncomeSources")
    public String additionalIncomeSources;

    @JsonProperty("additionalIncome")
    public Long additionalIncome;

    @JsonProperty("currOccupation")
    public CurrOccupation currOccupation = new CurrOccupation();

    @JsonProperty("hasBankAccounts")
    public boolean hasBankAccounts = true;

    @JsonProperty("bankAccounts")
    @RequiredField(dependencyType = boolean.class, dependsOn = "hasBankAccounts", group = "bank_accounts", satisfiedByBoolean = true, minItems = 1)
    public List<BankAccount> bankAccounts = new ArrayList<>();

    public List<Loan> loans = new ArrayList<>();

    /**
     * Keeps only the loans not equal to Loan.EMPTY, in a new list; a loan with just a creditor
     * name followed by a blank loan leaves the first alone. A null element throws inside the
     * lambda.
     */
    public void setLoans(List<Loan> loanList) {
        loans = Lists.newArrayList(Iterables.filter(loanList, input -> !input.equals(Loan.EMPTY)));
    }

    /**
     * Same filtering against BankAccount.EMPTY, which means a list of blank accounts ends up empty
     * and falls short of the minItems of 1.
     */
    public void setBankAccounts(List<BankAccount> accountList) {
        bankAccounts = Lists.newArrayList(Iterables.filter(accountList, input -> !input.equals(BankAccount.EMPTY)));
    }

    @Override
    public String toString() {
        return "ZappApplicationFinance{" +
            "prevOccupation=" + prevOccupation +
            ", totalMonthlyIncome='" + totalMonthlyIncome + '\'' +
            ", additionalIncomeSources='" + additionalIncomeSources + '\'' +
            ", additionalIncome=" + additionalIncome +
            ", currOccupation=" + currOccupation +
            ", bankAccounts=" + bankAccounts +
            ", loans=" + loans +
            '}';
    }

}
