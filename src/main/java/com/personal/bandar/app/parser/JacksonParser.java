package com.personal.bandar.app.parser;

import com.personal.bandar.app.exception.ParserError;
import com.personal.bandar.app.utils.LogUtils;

import java.io.IOException;
import java.util.List;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/**
 * Static helpers that convert between JSON strings and objects using the Jackson 1.x mapper; every
 * Jackson failure is rethrown as ParserError carrying the original message.
 */
public class JacksonParser {
	private static String TAG = JacksonParser.class.getSimpleName();
	
	private JacksonParser(){
		
	}
	/**
	 * Parse input object to String
	 * @param input
	 * 			can be object or map, array or list of object....  
	 * @return String json
	 * @throws ParserError
	 * 			if parsing failed
	 */
	public static String toJson(Object input) throws ParserError{
		// A new mapper is built on each call, so no configuration or state is shared between
		// calls.
		ObjectMapper objMapper = new ObjectMapper();
		try {
			return objMapper.writeValueAsString(input);
		} catch (JsonGenerationException e) {
			LogUtils.e(TAG, e.getMessage());
			throw new ParserError(e.getMessage());
		} catch (JsonMappingException e) {
			LogUtils.e(TAG, e.getMessage());
			throw new ParserError(e.getMessage());
		} catch (IOException e) {
			LogUtils.e(TAG, e.getMessage());
			throw new ParserError(e.getMessage());
		}
	}
	
	/**
	 * Parse json as List<Object>
	 * @param json
	 * 			String json
	 * @return List<T>
	 * 			return data as list of objects
	 * @throws ParserError
	 */
	public static <T> List<T> toList(final String json, TypeReference<List<T>> type) throws ParserError{
		// Takes a TypeReference because the list's element type is lost to erasure; without it
		// Jackson cannot know which class T is.
		ObjectMapper objMapper = new ObjectMapper();
		try {
			return objMapper.readValue(json, type);
		} catch (JsonParseException e) {
			throw new ParserError(e.getMessage());
		} catch (JsonMappingException e) {
			throw new ParserError(e.getMessage());
		} catch (IOException e) {
			throw new ParserError(e.getMessage());
		} catch (Exception e) {
			LogUtils.e(TAG, "JacksonParser toList() unexpected error");
			throw new ParserError("JacksonParser toList() unexpected error");
		}
	}
	
	/**
	 * Parse json as Object
	 * @param json
	 * 			String json
	 * @param type
	 * 			Class of object
	 * @return T type
	 * 			return data as object
	 * @throws ParserError
	 * 			throw error if fail to parse object
	 */
	public static <T> T toObject(final String json, Class<T> type) throws ParserError{
		ObjectMapper objMapper = new ObjectMapper();
		try {
			// The result is whatever Jackson maps for the given JSON and class; a JSON null
			// literal comes back as null rather than an error.
			return objMapper.readValue(json, type);
		} catch (JsonParseException e) {
			LogUtils.e(TAG, e.getMessage());
			throw new ParserError(e.getMessage());
		} catch (JsonMappingException e) {
			LogUtils.e(TAG, e.getMessage());
			throw new ParserError(e.getMessage());
		} catch (IOException e) {
			LogUtils.e(TAG, e.getMessage());
			throw new ParserError(e.getMessage());
		} catch (Exception e) {
			LogUtils.e(TAG, "JacksonParser toObject() unexpected error");
			throw new ParserError("JacksonParser toObject() unexpected error");
		}
	}
}
