/*
 * Base of all request beans; it holds whatever servlet request setHttpServletRequest was given,
 * and is null before that.
 */
package com.belterex.boulevard.webservice.bean;

import javax.servlet.http.HttpServletRequest;

public class Request {
	private HttpServletRequest httpServletRequest;

	public HttpServletRequest getHttpServletRequest() {
		return httpServletRequest;
	}

	public void setHttpServletRequest(HttpServletRequest httpServletRequest) {
		this.httpServletRequest = httpServletRequest;
	}

}
