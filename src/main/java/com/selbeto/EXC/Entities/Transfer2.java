/*
 * Describes a transfer to an account. It is read-only through getters and can only be filled by
 * reflection. Implementing Serializable lets it be passed through Java serialization like
 * Transfer.
 */
package com.selbeto.EXC.Entities;

import java.io.Serializable;

/** A transfer to an account, as the server records it; its receipt shows these values. */
public class Transfer2 implements Serializable {
    /**
     * Whole-number entry id, 0 when the reply omits it.
     */
    private long EntryID;
    private long Amount;
    private String CurrncyName;
    private String Notes;
    private String AccountName;
    private String ExchangerAccountName;
    /**
     * The date remains unparsed text as received.
     */
    private String DateAsString;

    public long getEntryID() {
        return EntryID;
    }

    public long getAmount() {
        return Amount;
    }

    public String getCurrncyName() {
        return CurrncyName;
    }

    public String getNotes() {
        return Notes;
    }

    public String getAccountName() {
        return AccountName;
    }

    public String getExchangerAccountName() {
        return ExchangerAccountName;
    }

    public String getDateAsString() {
        return DateAsString;
    }
}
