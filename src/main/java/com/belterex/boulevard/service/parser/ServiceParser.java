/*
 * A pair of converters chosen by path suffix: parseToObj builds an argument of reqKlass from the
 * request, and parseFromObj turns the method's result into the reply.
 */
package com.belterex.boulevard.service.parser;

import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletRequest;

public abstract class ServiceParser {

	public abstract Object parseToObj(HttpServletRequest httpServletRequest, Class<?> reqKlass);

	public abstract Object parseFromObj(Object obj);

	protected void setCharset(HttpServletRequest httpServletRequest) throws UnsupportedEncodingException {
		httpServletRequest.setCharacterEncoding("UTF-8");
	}

}
