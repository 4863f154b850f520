/*
 * Holds a token read from the JSON field "token", exposed read-only.
 */
package at.plandata.rdv4m_mobile.communication;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiToken {
	@JsonProperty("token")
	private String token;
	
	public String getToken() {
		return token;
	}
}
