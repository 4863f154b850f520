/*
 * Plain Jackson data holder: both fields are filled by JSON key and only read back through the
 * getters, and toString prints both values, with a missing one shown as null.
 */
package at.plandata.rdv4m_mobile.communication;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Fehlermeldung des Servers im Body einer Antwort mit Status 406 oder 412: eine kurze Meldung
 * (z.B. "Warnung") und ihre Beschreibung.
 */
public class ApiError {

	@JsonProperty("message")
	private String message;

	@JsonProperty("description")
	private String description;

	public String getMessage() {
		return message;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public String toString() {
		return "ApiError{message='" + message + "', description='" + description + "'}";
	}
}
