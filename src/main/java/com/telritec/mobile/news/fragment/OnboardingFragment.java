/*
 * Builds one onboarding page in code, without a layout file. newInstance stores the page index in
 * the arguments; onCreateView reads it back, clamps it into the PAGES table, and lays out that
 * page's title and text centred in a vertical column.
 */
package com.telritec.mobile.news.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telritec.mobile.news.R;

/**
 * A page of the onboarding: its title and text, by position.
 */
public class OnboardingFragment extends Fragment {

    private static final String ARG__POSITION = "arg.position";

    /**
     * Each row is one page, with the title at index 0 and the body text at index 1, so the row
     * count is the number of distinct pages.
     */
    private static final String[][] PAGES = {
            {"Bienvenue", "Toute l'actualit\u00e9 de votre r\u00e9gion, en continu."},
            {"Vos rubriques", "Ouvrez le menu pour parcourir les rubriques et choisir votre page d'accueil."},
            {"Vos favoris", "Gardez les articles qui vous int\u00e9ressent pour les lire plus tard."},
            {"Le journal", "Lisez le journal du jour dans sa version papier, en t\u00e9l\u00e9chargeant l'\u00e9dition."},
            {"Votre compte", "Connectez-vous pour retrouver vos acc\u00e8s sur tous vos appareils."},
            {"Abonnez-vous", "Acc\u00e9dez \u00e0 tous les articles et au journal avec un abonnement."}
    };

    public static OnboardingFragment newInstance(int position) {
        OnboardingFragment fragment = new OnboardingFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARG__POSITION, position);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments, the first page is shown.
        int position = getArguments() != null ? getArguments().getInt(ARG__POSITION) : 0;
        // Clamps the index into 0..PAGES.length-1 so that any position is accepted: with six rows,
        // -1 gives page 0 and 9 gives page 5.
        String[] page = PAGES[Math.max(0, Math.min(position, PAGES.length - 1))];
        // Converts 24 dp to pixels for the current screen density; this one value is used around
        // the column and between the title and the text.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());

        LinearLayout view = new LinearLayout(requireContext());
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(requireContext());
        // Setting the ids lets findViewById on the returned view reach these code-built views.
        title.setId(R.id.textView_title);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        title.setText(page[0]);
        view.addView(title);

        TextView text = new TextView(requireContext());
        text.setId(R.id.textView_text);
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, padding, 0, 0);
        text.setText(page[1]);
        view.addView(text);
        return view;
    }
}
