/*
 * Describes a sent transfer, read-only through getters and filled by reflection since it has no
 * setters. As Serializable it can be stored by Java serialization, such as an Intent extra. Only
 * primitives and strings are its fields.
 */
package com.selbeto.EXC.Entities;

import java.io.Serializable;

/** A sent transfer, as the server records it; its receipt shows these values. */
public class Transfer implements Serializable {
    private long PublicNumber;
    /**
     * Amounts and commissions are whole longs, so a fractional amount cannot be represented here.
     */
    private long Amount;
    private String CurrencyName;
    private long CenterCommission;
    private String CommissionCurrencyName;
    private String Notes;
    private String SenderName;
    private String ReceiverName;
    /**
     * Kept apart from PublicNumber; both are exposed unchanged.
     */
    private long ReceiptNumber;
    private String SourceName;
    private String TargetName;
    /**
     * The date stays a string exactly as received; nothing here parses it.
     */
    private String TheCurrentDate;

    public long getPublicNumber() {
        return PublicNumber;
    }

    public long getAmount() {
        return Amount;
    }

    public String getCurrencyName() {
        return CurrencyName;
    }

    public long getCenterCommission() {
        return CenterCommission;
    }

    public String getCommissionCurrencyName() {
        return CommissionCurrencyName;
    }

    public String getNotes() {
        return Notes;
    }

    public String getSenderName() {
        return SenderName;
    }

    public String getReceiverName() {
        return ReceiverName;
    }

    public long getReceiptNumber() {
        return ReceiptNumber;
    }

    public String getSourceName() {
        return SourceName;
    }

    public String getTargetName() {
        return TargetName;
    }

    public String getTheCurrentDate() {
        return TheCurrentDate;
    }
}
