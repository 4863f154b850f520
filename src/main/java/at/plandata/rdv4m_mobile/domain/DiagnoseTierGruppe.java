/*
 * Groups DiagnoseTier entries under a shared diagnosengruppenbezeichnung, matching JSON keys of
 * the same names. The setter stores the given list itself, and getDiagnosetiere returns that same
 * reference, so changes through either side show in both.
 */
package at.plandata.rdv4m_mobile.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@SuppressWarnings("unused")
public class DiagnoseTierGruppe {

    @JsonProperty("diagnosengruppenbezeichnung")
    private String diagnosengruppenbezeichnung;

    @JsonProperty("diagnosetiere")
    private List<DiagnoseTier> diagnosetiere;

    public String getDiagnosengruppenbezeichnung() {
        return diagnosengruppenbezeichnung;
    }

    public List<DiagnoseTier> getDiagnosetiere() {
        return diagnosetiere;
    }

    public void setDiagnosengruppenbezeichnung(String diagnosengruppenbezeichnung) {
        this.diagnosengruppenbezeichnung = diagnosengruppenbezeichnung;
    }

    public void setDiagnosetiere(List<DiagnoseTier> diagnosetiere) {
        this.diagnosetiere = diagnosetiere;
    }
}
