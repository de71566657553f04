/*
 * Connects BondsActivity's view fields to its layout for ButterKnife. The constructor looks up
 * each of the 21 ids in the source view and assigns the match to the activity's field of the same
 * name. findRequiredViewAsType fails with an exception when an id is missing or its view has
 * another type, so the layout must contain all of them. unbind() clears every field and drops the
 * activity reference, and it may be called only once.
 */
package com.selbeto.EXC.UI.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbeto.EXC.almuflehi.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BondsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind(). Afterwards it is null, and that null is how a second
     * unbind is detected.
     */
    private BondsActivity target;

    /**
     * The fields are assigned directly, so they must stay non-private in BondsActivity, which this
     * class can reach because it shares the package.
     */
    public BondsActivity_ViewBinding(BondsActivity target, View source) {
        this.target = target;

        // The quoted description names the field in the exception message if the view cannot be
        // found or cast.
        target.companynameEn = Utils.findRequiredViewAsType(source, R.id.companynameEn, "field 'companynameEn'", TextView.class);
        target.companyaddressEn = Utils.findRequiredViewAsType(source, R.id.companyaddressEn, "field 'companyaddressEn'", TextView.class);
        target.contactEn = Utils.findRequiredViewAsType(source, R.id.contactEn, "field 'contactEn'", TextView.class);
        target.companynameAr = Utils.findRequiredViewAsType(source, R.id.companynameAr, "field 'companynameAr'", TextView.class);
        target.companyaddressAr = Utils.findRequiredViewAsType(source, R.id.companyaddressAr, "field 'companyaddressAr'", TextView.class);
        target.companycontactAr = Utils.findRequiredViewAsType(source, R.id.companycontactAr, "field 'companycontactAr'", TextView.class);
        target.theCurrentDate = Utils.findRequiredViewAsType(source, R.id.theCurrentDate, "field 'theCurrentDate'", TextView.class);
        target.publicNumber = Utils.findRequiredViewAsType(source, R.id.publicNumber, "field 'publicNumber'", TextView.class);
        target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
        target.currencyName = Utils.findRequiredViewAsType(source, R.id.currencyName, "field 'currencyName'", TextView.class);
        target.amountInWord = Utils.findRequiredViewAsType(source, R.id.amountInWord, "field 'amountInWord'", TextView.class);
        target.Commission = Utils.findRequiredViewAsType(source, R.id.Commission, "field 'Commission'", TextView.class);
        target.commissionCurrencyName = Utils.findRequiredViewAsType(source, R.id.commissionCurrencyName, "field 'commissionCurrencyName'", TextView.class);
        target.sourceName = Utils.findRequiredViewAsType(source, R.id.sourceName, "field 'sourceName'", TextView.class);
        target.targetName = Utils.findRequiredViewAsType(source, R.id.targetName, "field 'targetName'", TextView.class);
        target.receiverName = Utils.findRequiredViewAsType(source, R.id.receiverName, "field 'receiverName'", TextView.class);
        target.senderName = Utils.findRequiredViewAsType(source, R.id.senderName, "field 'senderName'", TextView.class);
        target.receiptNumber = Utils.findRequiredViewAsType(source, R.id.receiptNumber, "field 'receiptNumber'", TextView.class);
        target.notes = Utils.findRequiredViewAsType(source, R.id.notes, "field 'notes'", TextView.class);
        // The fab lookup is cast to FloatingActionButton, so the layout's R.id.fab view must be of
        // that type.
        target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
        // The field is named mainView but is bound to the layout id R.id.main.
        target.mainView = Utils.findRequiredViewAsType(source, R.id.main, "field 'mainView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BondsActivity target = this.target;
        // A second call finds target null and throws IllegalStateException instead of clearing
        // anything twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the guard above holds even for the rest
        // of this call.
        this.target = null;

        // Nulling every field releases the activity's references to the layout views. Any later
        // use of these fields in BondsActivity would hit null.
        target.companynameEn = null;
        target.companyaddressEn = null;
        target.contactEn = null;
        target.companynameAr = null;
        target.companyaddressAr = null;
        target.companycontactAr = null;
        target.theCurrentDate = null;
        target.publicNumber = null;
        target.amount = null;
        target.currencyName = null;
        target.amountInWord = null;
        target.Commission = null;
        target.commissionCurrencyName = null;
        target.sourceName = null;
        target.targetName = null;
        target.receiverName = null;
        target.senderName = null;
        target.receiptNumber = null;
        target.notes = null;
        target.fab = null;
        target.mainView = null;
    }
}
