/*
 * Message record deserialized from JSON, with two dates, header, body, a web title and URL, a
 * numeric id and severity, and the nullable Long values tsuid and lfbis. Only unread has a setter,
 * so it is the one field callers can change after parsing. The rest stay as Jackson set them
 * through the public no-arg constructor.
 */
package at.plandata.rdv4m_mobile.domain.messaging;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

/**
 * Java data transfer object to assist JSON deserialization.
 */
public class ApiMessage {

    @JsonProperty("datum") private Date datum;

    @JsonProperty("header") private String header;

    /**
     * Primitive int, so a missing id or severity becomes 0 rather than null.
     */
    @JsonProperty("id") private int id;

    @JsonProperty("severity") private int severity;

    @JsonProperty("webtitle") private String webtitle;

    @JsonProperty("weburl") private String weburl;

    @JsonProperty("body") private String body;

    /**
     * Boxed Long, so absent tsuid or lfbis stay null.
     */
    @JsonProperty("tsuid") private Long tsuid;

    @JsonProperty("lfbis") private Long lfbis;

    @JsonProperty("abruf") private Date abruf;

    /**
     * Defaults to false when the JSON lacks the key; setUnread lets callers flip it locally.
     */
    @JsonProperty("unread") private boolean unread;

    public ApiMessage() {
    }

    public Date getAbruf() {
        return abruf;
    }

    public String getBody() {
        return body;
    }

    public Date getDatum() {
        return datum;
    }

    public String getHeader() {
        return header;
    }

    public int getId() {
        return id;
    }

    public Long getLfbis() {
        return lfbis;
    }

    public int getSeverity() {
        return severity;
    }

    public Long getTsuid() {
        return tsuid;
    }

    public String getWebtitle() {
        return webtitle;
    }

    public String getWeburl() {
        return weburl;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
