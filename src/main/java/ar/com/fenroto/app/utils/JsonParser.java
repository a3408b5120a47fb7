/*
 * Converts between JSON and objects through one shared Jackson ObjectMapper. Every failure is
 * wrapped in ParseError, with the message and the original exception as cause.
 */
package ar.com.fenroto.app.utils;

import ar.com.fenroto.exceptions.ParseError;

import java.util.List;

import javax.inject.Inject;

import org.codehaus.jackson.annotate.JsonAutoDetect.Visibility;
import org.codehaus.jackson.annotate.JsonMethod;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * JSON to and from the module's domain objects.
 */
public class JsonParser {

	/**
	 * Unknown JSON properties are skipped rather than rejected, and fields of any visibility are
	 * mapped, so private fields without setters are still read and written.
	 */
	private final ObjectMapper mapper = new ObjectMapper()
			.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false)
			.setVisibility(JsonMethod.FIELD, Visibility.ANY);

	@Inject
	public JsonParser() {
	}

	public String toJson(Object input) throws ParseError {
		try {
			return mapper.writeValueAsString(input);
		} catch (Exception e) {
			throw new ParseError(e.getMessage(), e);
		}
	}

	public <T> T toObject(String json, Class<T> type) throws ParseError {
		try {
			return mapper.readValue(json, type);
		} catch (Exception e) {
			throw new ParseError(e.getMessage(), e);
		}
	}

	public <T> List<T> toList(String json, Class<T> type) throws ParseError {
		try {
			// The element type is built at run time because List<T> loses T to erasure; without
			// it, elements would come back as generic maps.
			return mapper.readValue(json, mapper.getTypeFactory().constructCollectionType(List.class, type));
		} catch (Exception e) {
			throw new ParseError(e.getMessage(), e);
		}
	}
}
