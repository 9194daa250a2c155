package com.belterex.boulevard.service.parser;

import com.belterex.boulevard.webservice.bean.Request;

import javax.servlet.http.HttpServletRequest;

public class XmlServiceParser extends ServiceParser {

	@Override
	public Request parseToObj(HttpServletRequest request, Class<?> klass) {
		return null;
	}

	@Override
	public String parseFromObj(Object obj) {
		return null;
	}

}
