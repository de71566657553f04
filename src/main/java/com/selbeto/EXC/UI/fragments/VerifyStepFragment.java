/*
 * Sends the activation code. On reply it stores the code, the returned AuthToken and the validated
 * flag, then asks the host activity, which must implement Callback, to open the login.
 */
package com.selbeto.EXC.UI.fragments;

import androidx.fragment.app.Fragment;

import com.selbeto.EXC.Entities.DataResponse;
import com.selbeto.EXC.almuflehi.R;

import data.local.prefs.PrefsHelper;

/** Last licence step: the activation code; once the company accepts it, on to the login. */
public class VerifyStepFragment extends FormFragment {
    public interface Callback {
        void showFragmentAtStep(Fragment fragment, int num);

        void openLogin();
    }

    public VerifyStepFragment() {
        super("ActivateDevice", true, new int[]{R.string.activation_code}, "Code");
    }

    @Override
    void onReply(DataResponse reply) {
        PrefsHelper prefs = PrefsHelper.getInstance(getContext());
        // values[0] is the single Code field declared in the constructor.
        prefs.putString("Code", values[0]);
        // Taken from the first reply row, so the reply must carry at least one.
        prefs.putString("AuthToken", reply.Data.get(0).get("AuthToken"));
        prefs.putBoolean("IsValidated", true);
        ((Callback) getActivity()).openLogin();
    }
}
