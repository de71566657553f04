/*
 * Shows one button per supported language in a vertical list built in code. A tap stores that
 * language's code under "Language" and applies it to the host activity. It then asks the host,
 * which must implement Callback, to show LicenseFragment as step 1.
 */
package com.selbeto.EXC.UI.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.selbeto.EXC.App.UserSession;

import data.local.prefs.PrefsHelper;

/** First licence step: the language, then on to the licence request (step 1). */
public class LanguageFragment extends Fragment {
    public interface Callback {
        void showFragmentAtStep(Fragment fragment, int num);

        void openLogin();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        // Each pair holds the button's label and the language code to store.
        String[][] languages = {{"عربي", "ar"}, {"English", "en"}};
        for (String[] language : languages) {
            Button button = new Button(getContext());
            button.setText(language[0]);
            button.setOnClickListener(v -> {
                PrefsHelper.getInstance(getContext()).putString("Language", language[1]);
                // Runs after the new code is stored, so the activity setup reads the new choice
                // before the next step is shown.
                UserSession.setupActivity(getActivity());
                ((Callback) getActivity()).showFragmentAtStep(new LicenseFragment(), 1);
            });
            layout.addView(button);
        }
        return layout;
    }
}
