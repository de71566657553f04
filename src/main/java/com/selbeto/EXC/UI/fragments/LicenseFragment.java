package com.selbeto.EXC.UI.fragments;

import androidx.fragment.app.Fragment;

import com.selbeto.EXC.Entities.DataResponse;
import com.selbeto.EXC.almuflehi.R;

import data.local.prefs.PrefsHelper;

import java.util.Map;

/**
 * Second licence step: asks the company for a licence for this device and phone number; once
 * requested, on to the activation code (step 2).
 */
public class LicenseFragment extends FormFragment {
    public interface Callback {
        void showFragmentAtStep(Fragment fragment, int num);

        void openLogin();
    }

    public LicenseFragment() {
        super("RequestLicense", true, new int[]{R.string.phone}, "PhoneNumber");
    }

    /** Also says whether the login menu allowed a change of device. */
    @Override
    Map<String, String> body() {
        Map<String, String> body = super.body();
        body.put("CanChangeDevice", String.valueOf(PrefsHelper.getInstance(getContext()).getBoolean("canChangeDevice")));
        return body;
    }

    @Override
    void onReply(DataResponse reply) {
        PrefsHelper prefs = PrefsHelper.getInstance(getContext());
        prefs.putBoolean("IsLicenseRequested", true);
        prefs.putString("PhoneNumber", values[0]);
        ((Callback) getActivity()).showFragmentAtStep(new VerifyStepFragment(), 2);
    }
}
