/*
 * Loads the extended breeding values of one animal from the REST client and fills a detail layout
 * with them. setup turns off the options menu and calls loadExterieurData, which shows progress
 * and requests the data by the tier's tsuid. On a non-null response the callback fills the text
 * rows, appends the genetic features and draws the exterior chart, in that order. Each step
 * returns early if the fragment's view is gone. Many rows are hidden in label/value pairs through
 * setTextOrHide when their value is null, and the template string then relabels or hides further
 * rows.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.domain.ExterieurZuchtwert;
import at.plandata.rdv4m_mobile.domain.ExterieurZuchtwerteTier;
import at.plandata.rdv4m_mobile.domain.GenetischeBesonderheit;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.fragment.base.BaseFragment;
import at.plandata.rdv4m_mobile.util.ExterieurChartView;
import at.plandata.rdv4m_mobile.util.Logger;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * ZuchtwerteExtFragment Fragment
 */
public class ZuchtwerteExtFragment extends BaseFragment {

    /**
     * Hidden when there are no exterior values; otherwise it holds exactly one chart view.
     */
    LinearLayout chartContainer;
    /**
     * Used only as the Context for the TextViews created in showGenetischeBesonderheiten.
     */
    LinearLayout containerLayout;
    /**
     * Must be set before setup runs: its tsuid keys the request, and its sex is shown in
     * zw_geschlecht.
     */
    TierParcel tier;

    /**
     * Genotyped values get the label prefix "g". For example, "RZM" becomes "gRZM" when
     * genotypisiert is true.
     */
    private String prefixWithG(String text, boolean genotypisiert) {
        return genotypisiert ? "g" + text : text;
    }

    /**
     * A LinkedHashMap keeps the bars in list order. If a label appears twice, the bar keeps its
     * first position but takes the last value. A null list gives the single placeholder entry
     * "Keine Daten" = 100, while an empty list gives an empty map.
     */
    private LinkedHashMap<String, Float> buildChartValues(List<ExterieurZuchtwert> exterieurZuchtwerts) {
        LinkedHashMap<String, Float> values = new LinkedHashMap<>();

        if (exterieurZuchtwerts == null) {
            values.put("Keine Daten", 100f);
        } else {
            for (ExterieurZuchtwert exterieurZuchtwert : exterieurZuchtwerts) {
                values.put(exterieurZuchtwert.getBezeichnung(), exterieurZuchtwert.getZuchtwert());
            }
        }

        return values;
    }


    /**
     * A null text hides both the value and its label. A non-null text only sets the value and
     * never makes anything visible again, so a row hidden earlier stays hidden. An empty string
     * counts as present. getView() is used without a check, so callers must ensure the view
     * exists.
     */
    private void setTextOrHide(String text, int valueViewId, int descriptionViewId) {
        TextView valueView = (TextView) getView().findViewById(valueViewId);
        TextView descriptionView = (TextView) getView().findViewById(descriptionViewId);
        if (text != null) {
            if (valueView != null) {
                valueView.setText(text);
            }
        } else {
            if (valueView != null) {
                valueView.setVisibility(android.view.View.GONE);
            }
            if (descriptionView != null) {
                descriptionView.setVisibility(android.view.View.GONE);
            }

        }
    }

    /**
     * Joins a value with its second value in brackets. For example, "110" and "5" give "110 (5)",
     * null and "5" give " (5)", and "110" and null give "110". Both null gives null, which
     * setTextOrHide turns into a hidden row.
     */
    private String combineValues(String value, String valueS) {
        if (value == null && valueS == null) {
            return null;
        } else {
            return ((value == null) ? "" : value) + (valueS == null ? "" : " (" + valueS + ")");
        }
    }

    private void showExterieurChart(ExterieurZuchtwerteTier exterieurzuchtwerte) {
        // The response can arrive after the view is destroyed, so drawing is skipped then.
        if (getView() == null) {
            return;
        }

        // A null object, a null list or an empty list hides the whole chart area.
        if (exterieurzuchtwerte == null || exterieurzuchtwerte.getExterieurzuchtwerte() == null || exterieurzuchtwerte.getExterieurzuchtwerte().size() < 1) {
            //Kein Exterieurdiagramm exisitiert
            chartContainer.setVisibility(View.GONE);
            return;
        }

        // A new chart is built on each call, and the container is emptied first so charts do not
        // stack up.
        ExterieurChartView barChartView = new ExterieurChartView(activity);

        barChartView.setExtValues(buildChartValues(exterieurzuchtwerte.getExterieurzuchtwerte()));

        chartContainer.removeAllViews();
        chartContainer.addView(barChartView);

        // Forces a redraw with the values just set.
        barChartView.invalidate();
    }

    private void showGenetischeBesonderheiten(ExterieurZuchtwerteTier exterieurzuchtwerte) {
        if (getView() == null) {
            return;
        }

        LinearLayout genetischeBesonderheitenContainer = (LinearLayout) getView().findViewById(R.id.genetischeBesonderheitenView);

        // The argument is dereferenced without a check; the caller passes only non-null responses.
        List<GenetischeBesonderheit> genetischeBesonderheitList = exterieurzuchtwerte.getGenetischebesonderheiten();
        if (genetischeBesonderheitList == null || genetischeBesonderheitList.size() == 0) {
            return;
        }

        // Each feature adds a bold heading, whose leading newline leaves a blank line above it,
        // followed by its text, appended below any existing children.
        for (GenetischeBesonderheit gb : genetischeBesonderheitList) {
            TextView tv = new TextView(containerLayout.getContext());
            TextView tvH1 = new TextView(containerLayout.getContext());
            tvH1.setText("\n" + gb.getBezeichnung());
            tvH1.setTypeface(null, Typeface.BOLD);
            tv.setText(gb.getText());
            genetischeBesonderheitenContainer.addView(tvH1);
            genetischeBesonderheitenContainer.addView(tv);

        }

    }

    private void showZuchtwerte(ExterieurZuchtwerteTier exterieurZuchtwerteTier) {
        // getZuchtwerte is called before the view check, so the argument must be non-null.
        at.plandata.rdv4m_mobile.domain.Zuchtwerte zuchtwerte = exterieurZuchtwerteTier.getZuchtwerte();
        View view = getView();
        if (view == null) {
            return;
        }
        // With no breeding values the value container is hidden; keineZuchtwerteContainer is
        // hidden only on the path below.
        if (zuchtwerte == null) {
            view.findViewById(R.id.zuchtwerteContainer).setVisibility(View.GONE);
            return;
        }

        // Only the exact string "J" marks the values as genomic, which adds the "g" prefix to the
        // headers and template labels.
        boolean genotypisiert = StringUtils.equals(zuchtwerte.getGenotypisiert(), "J");  //gesund/stamm zuchtwerte

        view.findViewById(R.id.keineZuchtwerteContainer).setVisibility(View.GONE);

        //Zuweisung der Geno-/Stamm-Zuchtwerte

        ((TextView) view.findViewById(R.id.zw_datum)).setText(zuchtwerte.getDatumFormatiert());

        // Each parent is shown as its name followed by the herd book number, or by the lnr when
        // that number is null. For example, name "A" with no hbNummer and lnr "12" gives "A 12".
        at.plandata.rdv4m_mobile.domain.TierParcel vater = exterieurZuchtwerteTier.getVater();
        at.plandata.rdv4m_mobile.domain.TierParcel muttervater = exterieurZuchtwerteTier.getMuttervater();


        if (vater != null) {
            ((TextView) view.findViewById(R.id.zw_vater)).setText(String.format("%s %s", vater.getName(), vater.getHbNummer() == null ? vater.getLnr() : vater.getHbNummer()));
        }
        if (muttervater != null) {
            ((TextView) view.findViewById(R.id.zw_muttervater)).setText(String.format("%s %s", muttervater.getName(), muttervater.getHbNummer() == null ? muttervater.getLnr() : muttervater.getHbNummer()));
        }

        TextView rangfolge = (TextView) view.findViewById(R.id.zw_rangfolge);
        // The rank is shown alone, or as "rank/count" when the half-sibling count exists. For
        // example, 3 and 40 give "3/40".
        if (zuchtwerte.getRangfolge() == null) {
            rangfolge.setVisibility(android.view.View.GONE);
            view.findViewById(R.id.tv_rangfolge).setVisibility(android.view.View.GONE);
        } else {
            String text = zuchtwerte.getRangfolge().toString();
            if (zuchtwerte.getAnzahlHalbgeschwister() != null) {
                text += "/" + zuchtwerte.getAnzahlHalbgeschwister().toString();
            }
            rangfolge.setText(text);
        }

        ((TextView) view.findViewById(R.id.zw_gGZW_header)).setText(this.getTextWithPrefix(R.string.gzw, genotypisiert));
        ((TextView) view.findViewById(R.id.zw_gGZW)).setText(combineValues(zuchtwerte.getGzw(), zuchtwerte.getGzws()));
        ((TextView) view.findViewById(R.id.zw_Milch)).setText(StringUtils.defaultIfEmpty(zuchtwerte.getMi_mkg(), "-") + " / " + StringUtils.defaultIfEmpty(zuchtwerte.getMi_fpr(), "-") + " / " + StringUtils.defaultIfEmpty(zuchtwerte.getMi_fkg(), "-") + " / " + StringUtils.defaultIfEmpty(zuchtwerte.getMi_ewpr(), "-") + " / " + StringUtils.defaultIfEmpty(zuchtwerte.getMi_ewkg(), "-"));
        ((TextView) view.findViewById(R.id.zw_MW)).setText(combineValues(zuchtwerte.getMw(), zuchtwerte.getMws()));
        ((TextView) view.findViewById(R.id.zw_geschlecht)).setText(StringUtils.defaultIfEmpty(tier.getGeschlecht(), "-"));
        ((TextView) view.findViewById(R.id.zw_mutter)).setText(exterieurZuchtwerteTier.getMutter() != null ? StringUtils.defaultIfEmpty(exterieurZuchtwerteTier.getMutter().getTieridentifikation(), "-") : "-");


        ((TextView) view.findViewById(R.id.zw_FW)).setText(combineValues(zuchtwerte.getFw(), zuchtwerte.getFws()));   // Fleischwert
        ((TextView) view.findViewById(R.id.zw_Nettozunahme)).setText(zuchtwerte.getNtz());                 // Nettozunahme
        ((TextView) view.findViewById(R.id.zw_Ausschlachtung)).setText(zuchtwerte.getAus());               // Ausschlachtung
        ((TextView) view.findViewById(R.id.zw_Handelsklasse)).setText(zuchtwerte.getHkl());                // Handelsklasse
        setTextOrHide(combineValues(zuchtwerte.getRzEuro(), zuchtwerte.getRzEuroG()), R.id.zw_rzEuro, R.id.rzEuro); // RzEuro
        setTextOrHide(zuchtwerte.getRzEuro(), R.id.zw_rzEuro, R.id.rzEuro); // RzEuro
        setTextOrHide(combineValues(zuchtwerte.getFit(), zuchtwerte.getFits()), R.id.zw_FIT, R.id.textView20);                       // Fitness
        setTextOrHide(zuchtwerte.getNd(), R.id.zw_Nutzungsdauer, R.id.textnutzungsdauer);                 // Nutzungsdauer
        setTextOrHide(zuchtwerte.getPers(), R.id.zw_Persistenz, R.id.textView24);                              // Persistenz
        setTextOrHide(zuchtwerte.getMbk(), R.id.zw_Melkbarkeit, R.id.text_melkbarkeit);                       //Melkbarkeit
        setTextOrHide(zuchtwerte.getEgw(), R.id.zw_EGW, R.id.textView28);                              // Exterieurgesamtwert
        setTextOrHide(zuchtwerte.getFrw(), R.id.zw_FRW, R.id.textView30);
        setTextOrHide(zuchtwerte.getKvlp(), R.id.zw_KalbeverlPat, R.id.text_kalbeverlauf_pat);
        setTextOrHide(zuchtwerte.getKvlm(), R.id.zw_KalbeverlMat, R.id.text_kalbeverlauf_mat);                 // Kalbeverlauf (Mutter)
        setTextOrHide(zuchtwerte.getVitalitaetswert(), R.id.zw_VIW, R.id.textView36);                              // Vitalität
        setTextOrHide(zuchtwerte.getGesund_klauen(), R.id.zw_KGW, R.id.text_KGW);                  // Klauengesundheitswert
        setTextOrHide(zuchtwerte.getZz(), R.id.zw_ZZ, R.id.text_zellzahl);                                 // Zuchtwert Zellzahl
        setTextOrHide(zuchtwerte.getLeistungssteigerung(), R.id.zw_LS, R.id.textViewLS);
        setTextOrHide(zuchtwerte.getF_fruchtbarkeits_stoer(), R.id.zw_FFR, R.id.textViewFFR);
        setTextOrHide(zuchtwerte.getGesund_zysten(), R.id.zw_ZYS, R.id.textViewZYS);
        setTextOrHide(combineValues(zuchtwerte.getGesund_mastitis(), zuchtwerte.getGesund_mastitis_g()), R.id.zw_MAS, R.id.text_MAS);                // Eutergesundheitswert
        setTextOrHide(zuchtwerte.getOezw(), R.id.zw_OEZW, R.id.text_OEZW);                            // Drahtigkeit (Oberlinie)
        setTextOrHide(zuchtwerte.getMelkverhalten(), R.id.zw_MVH, R.id.text_mvh);                          // Melkvehalten
        // The exterior header depends only on the main exterior value, while the row below uses
        // the combined text.
        if (zuchtwerte.getExterieur() == null) {
            view.findViewById(R.id.text_exterieur).setVisibility(android.view.View.GONE);
        }
        setTextOrHide(combineValues(zuchtwerte.getExterieur(), zuchtwerte.getExterieur_g()), R.id.tv_gRZE, R.id.textgRZE);                        // Exterieur
        // The health header is hidden only when all six health values are null.
        if (     zuchtwerte.getGesund_gesamt() == null
                && zuchtwerte.getGesund_mastitis() == null
                && zuchtwerte.getGesund_klauen() == null
                && zuchtwerte.getGesund_reproduktion() == null
                && zuchtwerte.getGesund_stoffwechsel() == null
                && zuchtwerte.getGesund_mortellaro() == null) {
            view.findViewById(R.id.text_gesundheit).setVisibility(android.view.View.GONE);
        }

        setTextOrHide(zuchtwerte.getGesund_gesamt(), R.id.tv_gesundheit, R.id.textRZGESUND);        //Gesundheit (Gesamt)
        setTextOrHide(zuchtwerte.getGesund_mastitis(), R.id.tv_euterfit, R.id.text_euterfit);        // Euterfit
        setTextOrHide(zuchtwerte.getGesund_klauen(), R.id.tv_klaue, R.id.text_klaue);
        setTextOrHide(zuchtwerte.getGesund_reproduktion(), R.id.tv_repro, R.id.text_repro);       // Fruchtbarkeit
        setTextOrHide(zuchtwerte.getGesund_stoffwechsel(), R.id.tv_metabol, R.id.text_metabol);     // Stoffwechsel
        setTextOrHide(zuchtwerte.getGesund_mortellaro(), R.id.tv_ddcontrol, R.id.text_ddcontrol);   // DD Control

        setTextOrHide(combineValues(zuchtwerte.getRzFutterEffizienz(), zuchtwerte.getRzFutterEffizienzG()), R.id.tv_rzfe, R.id.text_rzfe);   // Futtereffizienz

        //Template spezifische Beschriftungen
        if (exterieurZuchtwerteTier.getZuchtwerte().getTemplate() != null) {
            // These steps run after the rows are filled, so the hiding here overrides any value
            // set above. Any template other than "Milch" or "Doppelnutzung" keeps the layout's own
            // labels.
            switch (exterieurZuchtwerteTier.getZuchtwerte().getTemplate()) {
                case "Milch":
                    ((TextView) view.findViewById(R.id.textView8)).setText(prefixWithG("RZM", genotypisiert));  //Milch
                    ((TextView) view.findViewById(R.id.text_melkbarkeit)).setText("Melkbarkeit" + " (" + prefixWithG("RZD", genotypisiert) + ")");
                    ((TextView) view.findViewById(R.id.text_zellzahl)).setText("Zellzahl" + " (" + prefixWithG("RZS", genotypisiert) + ")");
                    ((TextView) view.findViewById(R.id.text_kalbeverlauf_mat)).setText("Kalbeverl. mat." + " (" + prefixWithG("RZKm", genotypisiert) + ")");
                    ((TextView) view.findViewById(R.id.text_kalbeverlauf_pat)).setText("Kalbeverl. dkt." + " (" + prefixWithG("RZKd", genotypisiert) + ")");
                    ((TextView) view.findViewById(R.id.textnutzungsdauer)).setText("Nutzung" + " (" + prefixWithG("RZN", genotypisiert) + ")");

                    //ausblenden
                    view.findViewById(R.id.tv_rangfolge).setVisibility(android.view.View.GONE);    //Rangfolge LABEL
                    // Hidden even when a rank value was set above.
                    view.findViewById(R.id.zw_rangfolge).setVisibility(android.view.View.GONE);    //Rangfolge
                    view.findViewById(R.id.textView36).setVisibility(android.view.View.GONE);    //Vitalitätszuchtwert LABEL
                    view.findViewById(R.id.zw_VIW).setVisibility(android.view.View.GONE);    //Vitalitätswert
                    view.findViewById(R.id.textView10).setVisibility(android.view.View.GONE);    //Mastitis
                    view.findViewById(R.id.textView11).setVisibility(android.view.View.GONE);
                    view.findViewById(R.id.textView13).setVisibility(android.view.View.GONE);
                    view.findViewById(R.id.textView15).setVisibility(android.view.View.GONE);    //Stoffwechsel
                    view.findViewById(R.id.textView17).setVisibility(android.view.View.GONE);
                    view.findViewById(R.id.text_KGW).setVisibility(android.view.View.GONE);
                    view.findViewById(R.id.zw_KGW).setVisibility(android.view.View.GONE);

                    break;
                // Hides the whole exterior and health blocks as well as the feed-efficiency row.
                case "Doppelnutzung":
                    view.findViewById(R.id.exterieur_block).setVisibility(android.view.View.GONE); //Exterieur
                    view.findViewById(R.id.text_gesundheit_block).setVisibility(android.view.View.GONE); //Gesundheit
                    view.findViewById(R.id.tv_rzfe).setVisibility(android.view.View.GONE); //Futterereffizienz
                    view.findViewById(R.id.text_rzfe).setVisibility(android.view.View.GONE); //Futterereffizienz
                    break;
            }

        }

        //Disclaimer
        view.findViewById(R.id.text_zuchtprogramm_hinweis).setVisibility(android.view.View.GONE);   // Disclaimer
    }


    private void loadExterieurData() {
        // Progress is hidden again in handleResponse or in onRestError.
        activity.showProgress();
        RestCallback callback = new at.plandata.rdv4m_mobile.communication.callback.RestCallback<ExterieurZuchtwerteTier>(this.activity, this, new at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback(this.activity) {
            @java.lang.Override
            public void onRestError() {
                super.onRestError();
                activity.hideProgress();
            }

            @java.lang.Override
            public void showApiError(at.plandata.rdv4m_mobile.communication.ApiError apiError) {
                // API errors are only logged under the fragment's tag.
                Logger.errorFormatted(tag, apiError.toString());
            }
        }) {
            @java.lang.Override
            public void handleResponse(ExterieurZuchtwerteTier exterieurzuchtwerte) {
                activity.hideProgress();
                // A null response leaves the layout unchanged apart from the progress indicator.
                if (exterieurzuchtwerte != null) {
                    // Text rows first, then the genetic features, then the chart; each step checks
                    // getView itself.
                    showZuchtwerte(exterieurzuchtwerte);
                    showGenetischeBesonderheiten(exterieurzuchtwerte);
                    showExterieurChart(exterieurzuchtwerte);
                }
            }
        };
        // tier must be non-null here, or this throws before any request is made.
        restClient.getExterieurzuchtwerte(tier.getTsuid(), callback);
    }


    @Override
    protected int getTintModule() {
        // Fixed tint module number 1 for this screen.
        return 1;
    }

    /**
     * Same prefixing as prefixWithG but for a string resource. Concatenating with "g" makes a
     * plain String, so any styling in the resource is lost only when genotypisiert is true.
     */
    private CharSequence getTextWithPrefix(Integer id, boolean genotypisiert) {
        CharSequence text = getText(id);
        return genotypisiert ? "g" + text : text;
    }

    /**
     * Turns off this fragment's options menu and starts the load; tier must already be set.
     */
    void setup() {
        setHasOptionsMenu(false);
        loadExterieurData();
    }
}
