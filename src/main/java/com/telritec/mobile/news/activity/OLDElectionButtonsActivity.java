/*
 * Shows a grid of election-result buttons and opens the chosen result page in OLDWebViewActivity.
 * The DPIWidget from EXTRA_WIDGET supplies an options map. The SP buttons read a per-button code
 * from it (reg, fed or eur) and send it as a gem query parameter. The LS buttons send a fixed
 * toolbar title instead. Each button is wired only if the current layout contains it, so a layout
 * may include any subset. showWebViewElection builds the final URL from the configured elections
 * URL template.
 */
package com.telritec.mobile.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.app.AppConfigurator;
import com.telritec.mobile.news.entity.dpi.DPIWidget;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Classe permettant d'afficher des boutons vers des résultats d'élections.
 */
public class OLDElectionButtonsActivity extends OLDAbstractBaseActivity {

    public static String TAG = "OLDElectionButtonsActivity";

    public static final NavigationActivityType NAVIGATION_TYPE = NavigationActivityType.PUSH;

    // EXTRAS
    public static final String EXTRA_WIDGET = "extra.widget";

    /**
     * Read from the intent extras in onCreate, whose options are used right away, so the widget
     * extra has to be present when this screen starts.
     */
    private DPIWidget mDPIWidget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainView(R.layout.activity_elections_buttons);

        Button button_regional_sp = (Button) findViewById(R.id.button_regionalsElectionButtonSP);
        Button button_european_sp = (Button) findViewById(R.id.button_europeanElectionButtonSP);
        Button button_federales_sp = (Button) findViewById(R.id.button_federalesElectionButtonSP);

        Button button_brussels_ls = (Button) findViewById(R.id.button_brusselsElectionButtonLS);
        Button button_wallonia_ls = (Button) findViewById(R.id.button_wallonieElectionButtonLS);
        Button button_flanders_ls = (Button) findViewById(R.id.button_flandersElectionButtonLS);
        Button button_federal_ls = (Button) findViewById(R.id.button_federalesElectionButtonLS);
        Button button_german_ls = (Button) findViewById(R.id.button_germanophoneElectionButtonLS);
        Button button_european_ls = (Button) findViewById(R.id.button_europeanElectionButtonLS);


        // Extra bundle
        if (getIntent().getExtras() != null) {
            mDPIWidget = getIntent().getExtras().getParcelable(EXTRA_WIDGET);
        }

        drawToolbar(true, true, null);

        // Captured once and shared by the SP click handlers, which look up their keys only at
        // click time.
        final Map options = mDPIWidget.getOptions();

        if (button_regional_sp != null) {
            button_regional_sp.setOnClickListener(v -> {
                String region = (String) options.get("region");
                String gem = (String) options.get("reg");
                // An empty or missing region falls back to "wl". For example, options with reg "X"
                // and no region give configRegional formatted with "wl" and gem "X".
                if (StringUtils.isEmpty(region)) {
                    region = "wl";
                }

                showWebViewElection(String.format(getString(R.string.configRegional), region), gem, null);
            });
        }

        if (button_federales_sp != null) {
            button_federales_sp.setOnClickListener(v -> {
                String fed = (String) options.get("fed");
                // fed is null when the option is absent; showWebViewElection then takes the
                // null-gem path with a null title.
                showWebViewElection(getString(R.string.configFederalSP), fed, null);
            });
        }

        if (button_european_sp != null) {
            button_european_sp.setOnClickListener(v -> {
                String eur = (String) options.get("eur");
                showWebViewElection(getString(R.string.configEuropeanSP), eur, null);
            });
        }

        if (button_federal_ls != null) {
            // LS buttons pass a null gem, so the URL gets no query string and the toolbar title
            // resource is forwarded instead.
            button_federal_ls.setOnClickListener(v -> showWebViewElection(getString(R.string.configfederalLS), null, getString(R.string.toolbar_elections_federales)));
        }

        if (button_brussels_ls != null) {
            button_brussels_ls.setOnClickListener(v -> showWebViewElection(getString(R.string.configBrussels), null, getString(R.string.toolbar_elections_brussels)));
        }

        if (button_wallonia_ls != null) {
            button_wallonia_ls.setOnClickListener(v -> showWebViewElection(getString(R.string.configWallonia), null, getString(R.string.toolbar_elections_wallonia)));
        }

        if (button_flanders_ls != null) {
            button_flanders_ls.setOnClickListener(v -> showWebViewElection(getString(R.string.configFlanders), null, getString(R.string.toolbar_elections_flanders)));
        }

        if (button_european_ls != null) {
            button_european_ls.setOnClickListener(v -> showWebViewElection(getString(R.string.configEuropeanLS), null, getString(R.string.toolbar_elections_european)));
        }

        if (button_german_ls != null) {
            button_german_ls.setOnClickListener(v -> showWebViewElection(getString(R.string.configGerman), null, getString(R.string.toolbar_elections_german)));
        }
    }

    @Override
    protected NavigationActivityType getNavigationActivityType() {
        return NAVIGATION_TYPE;
    }

    // ************************* PUBLIC METHODS *************************
    public void showWebViewElection(String widgetUrl, String gem, String title) {
        final Intent intent = new Intent(this, OLDWebViewActivity.class);
        final Bundle bundle = new Bundle();

        String url = String.format(AppConfigurator.getServicesWidgetElectionsUrl(getActivity()), widgetUrl);

        // gem selects the mode: non-null appends the query parameter and sends no title, while
        // null keeps the URL as formatted and sends the title extra, which may itself be null.
        if (gem != null) {
            // Elections SP
            url = String.format("%s?gem=%s", url, gem);
        } else {
            // Elections LS
            bundle.putString("extra.activity_title", title);
        }
        // These extra keys are written as literal strings and must match the keys
        // OLDWebViewActivity reads.
        bundle.putString("extra.url", url);
        intent.putExtras(bundle);

        // Uses the target activity's own NAVIGATION_TYPE with the base class's two-argument
        // startActivity.
        startActivity(intent, OLDWebViewActivity.NAVIGATION_TYPE);
    }
}
