/*
 * ButterKnife view binding for TransferToAccountActivity. The constructor looks up each required
 * view in source by id, casts it to the declared type and assigns the matching activity field.
 * unbind sets all those fields to null and can succeed only once. The string passed with each
 * lookup names the field in the error raised when a view is missing or has the wrong type.
 */
package com.selbeto.EXC.UI.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbeto.EXC.almuflehi.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class TransferToAccountActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings were cleared.
   */
  private TransferToAccountActivity target;

  public TransferToAccountActivity_ViewBinding(TransferToAccountActivity target, View source) {
    this.target = target;

    target.companynameEn = Utils.findRequiredViewAsType(source, R.id.companynameEn, "field 'companynameEn'", TextView.class);
    target.companyaddressEn = Utils.findRequiredViewAsType(source, R.id.companyaddressEn, "field 'companyaddressEn'", TextView.class);
    target.contactEn = Utils.findRequiredViewAsType(source, R.id.contactEn, "field 'contactEn'", TextView.class);
    target.companynameAr = Utils.findRequiredViewAsType(source, R.id.companynameAr, "field 'companynameAr'", TextView.class);
    target.companyaddressAr = Utils.findRequiredViewAsType(source, R.id.companyaddressAr, "field 'companyaddressAr'", TextView.class);
    target.companycontactAr = Utils.findRequiredViewAsType(source, R.id.companycontactAr, "field 'companycontactAr'", TextView.class);
    target.theCurrentDate = Utils.findRequiredViewAsType(source, R.id.theCurrentDate, "field 'theCurrentDate'", TextView.class);
    // Some ids differ from the field names: entryId goes to EntriId, ExchangerAccountName to
    // exchangerAccountName, notes_ to notes and main to mainView. Renaming an id in the layout
    // needs the same change here.
    target.EntriId = Utils.findRequiredViewAsType(source, R.id.entryId, "field 'EntriId'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.amount2 = Utils.findRequiredViewAsType(source, R.id.amount2, "field 'amount2'", TextView.class);
    target.currencyName = Utils.findRequiredViewAsType(source, R.id.currencyName, "field 'currencyName'", TextView.class);
    target.currencyName2 = Utils.findRequiredViewAsType(source, R.id.currencyName2, "field 'currencyName2'", TextView.class);
    target.amountInWord = Utils.findRequiredViewAsType(source, R.id.amountInWord, "field 'amountInWord'", TextView.class);
    target.amountInWord2 = Utils.findRequiredViewAsType(source, R.id.amountInWord2, "field 'amountInWord2'", TextView.class);
    target.exchangerAccountName = Utils.findRequiredViewAsType(source, R.id.ExchangerAccountName, "field 'exchangerAccountName'", TextView.class);
    target.AccountName = Utils.findRequiredViewAsType(source, R.id.AccountName, "field 'AccountName'", TextView.class);
    target.notes = Utils.findRequiredViewAsType(source, R.id.notes_, "field 'notes'", TextView.class);
    // The last two lookups cast to FloatingActionButton and LinearLayout rather than TextView.
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main, "field 'mainView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TransferToAccountActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields are nulled through the local copy.
    this.target = null;

    target.companynameEn = null;
    target.companyaddressEn = null;
    target.contactEn = null;
    target.companynameAr = null;
    target.companyaddressAr = null;
    target.companycontactAr = null;
    target.theCurrentDate = null;
    target.EntriId = null;
    target.amount = null;
    target.amount2 = null;
    target.currencyName = null;
    target.currencyName2 = null;
    target.amountInWord = null;
    target.amountInWord2 = null;
    target.exchangerAccountName = null;
    target.AccountName = null;
    target.notes = null;
    target.fab = null;
    target.mainView = null;
  }
}
