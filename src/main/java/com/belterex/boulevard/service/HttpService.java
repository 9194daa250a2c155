/*
 * Pairs a target object with one reflected Method and derives the method's request and response
 * types from its signature; setMethod must be called before either type getter.
 */
package com.belterex.boulevard.service;

import com.jsits.commons.domain.EhsObject;

import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;

public class HttpService extends EhsObject {
	private Object interfaceObj;

	private Method method;

	/**
	 * Picks the single non-servlet parameter: (Foo) gives Foo, (HttpServletRequest, Foo) gives
	 * Foo, (Foo, Bar) gives Foo; a lone HttpServletRequest, no parameters or three or more give
	 * null.
	 */
	public Class<?> getRequstClass() {
		Class<?>[] parameterTypes = method.getParameterTypes();
		Class<?> retObj = null;
        if (parameterTypes.length == 1 && !HttpServletRequest.class.equals(parameterTypes[0])) {
			retObj = parameterTypes[0];
		} else if (method.getParameterTypes().length == 2) {
			retObj = HttpServletRequest.class.equals(parameterTypes[0]) ? parameterTypes[1] : parameterTypes[0];
		}
		return retObj;
	}

	public Class<?> getResponseClass() {
		return method.getReturnType();
	}

	public Object getInterfaceObj() {
		return interfaceObj;
	}

	public void setInterfaceObj(Object interfaceObj) {
		this.interfaceObj = interfaceObj;
	}

	public Method getMethod() {
		return method;
	}

	public void setMethod(Method method) {
		this.method = method;
	}

}
