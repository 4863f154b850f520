package at.plandata.rdv4m_mobile.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Login payload. The password is kept out of field serialization and sent only through the
 * getter's property.
 */
public class Login {

    @JsonProperty(value = "username") private String username;
	/**
	 * transient excludes it from Java serialization. The JSON "password" property comes from
	 * getEncodedPassword.
	 */
	private transient String password;

    public Login() { }

    /**
     * Constructs a login; the third argument is ignored
     *
     * @param username the username
     * @param password the password
     */
    public Login(final String username, final String password, final Long activeScheduleFlag) {
        this(username, password);
    }

    public Login(final String username, final String password) {
        this.username = username;
	    this.password = password;
    }

    /**
     * Returns the password
     *
     * @return the password
     */
	@JsonProperty(value = "password")
	public String getEncodedPassword() { return password; }

	public String getUsername() { return username; }

}
