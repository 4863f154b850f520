/*
 * Turns a JSON value into a LocalDateTime for Jackson, trimming surrounding whitespace and
 * accepting a date-only form as well as a full ISO date-time.
 */
package at.plandata.rdv4m_mobile.communication;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;

/**
 * Liest ein Datum mit Uhrzeit im ISO-Format ("2024-03-05T10:15:30") als LocalDateTime; ein
 * reines Datum ("2024-03-05") ergibt den Beginn dieses Tages, ein leerer Text null.
 */
public class LocalDateTimeDeserializer extends JsonDeserializer<LocalDateTime> {

    @Override
    public LocalDateTime deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        String text = parser.getValueAsString();
        // Null or whitespace-only text yields null instead of an error, so the target field stays
        // unset.
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        text = text.trim();
        try {
            // A trimmed length of exactly 10 is taken as a date-only value, so "2024-03-05"
            // becomes 2024-03-05T00:00; any other length goes to the full ISO date-time parser.
            if (text.length() == 10) {
                return LocalDate.parse(text).atStartOfDay();
            }
            return LocalDateTime.parse(text);
        } catch (DateTimeParseException e) {
            // Unparsable text goes to the context, which raises a mapping error unless a
            // registered problem handler returns a substitute value.
            return (LocalDateTime) context.handleWeirdStringValue(LocalDateTime.class, text, e.getMessage());
        }
    }
}
