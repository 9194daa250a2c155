/*
 * Reads an XML request body with Jackson into the given class and writes response objects back as
 * XML, using one XmlMapper shared by all calls on this parser.
 */
package com.belterex.boulevard.service.parser;

import com.jsits.commons.util.ServiceException;
import com.belterex.boulevard.webservice.bean.Request;

import javax.servlet.http.HttpServletRequest;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;

public class XmlServiceParser extends ServiceParser {

	private XmlMapper mapper = new XmlMapper();

	@Override
	public Request parseToObj(HttpServletRequest request, Class<?> klass) {
		try {
			setCharset(request);
			// The target class must be a Request subtype; otherwise the cast fails and, like a
			// parse error, becomes ServiceException 800802.
			Request retRequest = (Request) mapper.readValue(request.getInputStream(), klass);
			retRequest.setHttpServletRequest(request);
			return retRequest;
		} catch (Exception e) {
			throw new ServiceException(800802, new String[] { "Convertor request Str to object  failed!\n",
					"\n CLASS:", klass.getCanonicalName(), " \n ", e.toString() });
		}
	}

	@Override
	public String parseFromObj(Object obj) {
		try {
			return mapper.writeValueAsString(obj);
		} catch (JsonProcessingException e) {
			// Serialization errors surface as an unchecked IllegalArgumentException.
			throw new IllegalArgumentException(e);
		}
	}

}
