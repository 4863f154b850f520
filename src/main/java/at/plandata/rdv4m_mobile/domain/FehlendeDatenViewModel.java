/*
 * Wraps either a Geburtsverlauf or a Geburtsgewicht, together with its FehlenderWertTyp, as a list
 * item whose view id combines both; it has no title or icon and cannot be deleted.
 */
package at.plandata.rdv4m_mobile.domain;

import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ViewModel;

public class FehlendeDatenViewModel implements ViewModel {

    public Geburtsgewicht geburtsgewicht;
    public Geburtsverlauf    geburtsverlauf;
    public FehlenderWert.FehlenderWertTyp typ;

    @Override
    public int getViewId() {
        // For example, typ Gewicht with a Geburtsgewicht whose view id is 42 hashes the string
        // "Gewicht42", so the same record under another typ gets another id. typ must be set and
        // at least one record non-null, or a NullPointerException follows.
        StringBuilder s = new StringBuilder();
        s.append(typ.name());
        if (geburtsverlauf != null) {
            s.append(geburtsverlauf.getViewId());
        } else {
            s.append(geburtsgewicht.getViewId());
        }
        return s.toString().hashCode();
    }

    @Override
    public String getViewTitle() {
        return null;
    }

    @Override
    public String getIconString() {
        return null;
    }

    @Override
    public boolean isDeletable() {
        return false;
    }
}
