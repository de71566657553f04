/*
 * Builds the list of the three licence step titles in the order the steps run.
 */
package com.selbeto.EXC.UI.activities;

import com.selbeto.EXC.almuflehi.R;

import java.util.ArrayList;

/** The titles of the three licence steps. */
public class VerifySteps extends ArrayList<String> {
    /**
     * Language, licence and verification sit at indexes 0, 1 and 2 in that fixed order.
     */
    public VerifySteps(VerfiyAct activity) {
        add(activity.getString(R.string.step_language));
        add(activity.getString(R.string.step_license));
        add(activity.getString(R.string.step_verify));
    }
}
