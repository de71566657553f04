/*
 * Reads the company's Arabic and English names, addresses and contacts from string resources on
 * each call. Each value therefore follows the resources of the context given at construction
 * rather than being cached.
 */
package com.selbeto.EXC.Entities;

import android.content.Context;

import com.selbeto.EXC.almuflehi.R;

/** The company's names, addresses and contacts printed on the receipts. */
public class CompanyInfo {
    /**
     * Whatever context is passed stays referenced for as long as this object lives.
     */
    private final Context context;

    public CompanyInfo(Context context) {
        this.context = context;
    }

    public String getNameAr() {
        return context.getString(R.string.company_name_ar);
    }

    public String getNameEn() {
        return context.getString(R.string.company_name_en);
    }

    public String getAddressAr() {
        return context.getString(R.string.company_address_ar);
    }

    public String getAddressEn() {
        return context.getString(R.string.company_address_en);
    }

    public String getContactAr() {
        return context.getString(R.string.company_contact_ar);
    }

    public String getContactEn() {
        return context.getString(R.string.company_contact_en);
    }
}
