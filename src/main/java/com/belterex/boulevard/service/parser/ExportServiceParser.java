/*
 * Builds an export request object from HTTP query or form parameters by reflection, matching each
 * parameter name to a field name, and passes the export response back unchanged.
 */
package com.belterex.boulevard.service.parser;

import com.jsits.commons.util.ObjUtil;
import com.jsits.commons.util.ServiceException;
import com.belterex.boulevard.webservice.bean.Page;
import com.belterex.boulevard.webservice.bean.Request;
import com.belterex.boulevard.webservice.export.ExportBaseResponse;

import java.lang.reflect.Field;

import javax.servlet.http.HttpServletRequest;

/**
 * excel导出处理类
 */

public class ExportServiceParser extends ServiceParser{

	@Override
	public Object parseToObj(HttpServletRequest httpServletRequest, Class<?> reqKlass) {
		Object retRequest = null;
		try {
			setCharset(httpServletRequest);
			retRequest = reqKlass.newInstance();
			// export expand page object
			Class<?> classObj = reqKlass.getSuperclass();
			if(Page.class.equals(classObj)){
				Field[] fields = classObj.getDeclaredFields();
				for(Field field : fields){
					String paramName = field.getName();
					String paramValue = httpServletRequest.getParameter(paramName);
					ObjUtil.setParamValue(retRequest, field, paramValue);
				}
			}
			//export object
			Field[] fields = reqKlass.getDeclaredFields();
			for (Field field : fields) {
				String paramName = field.getName();
				String paramValue = httpServletRequest.getParameter(paramName);
				ObjUtil.setParamValue(retRequest, field, paramValue);
			}
			// Request subclasses also get a reference to the raw servlet request.
			if (retRequest instanceof Request) {
				Request tmpRequest = (Request) retRequest;
				tmpRequest.setHttpServletRequest(httpServletRequest);
			}
			return retRequest;
		} catch (Exception e) {
			// Any failure, such as a class without an accessible no-arg constructor, is wrapped in
			// ServiceException 800802 naming the target class.
			throw new ServiceException(800802, new String[] { "Convertor request Str to object  failed!\n",
					"\n CLASS:", reqKlass.getCanonicalName(), " \n ", e.toString() });
		}
	}

	/**
	 * Does no conversion; an argument that is not an ExportBaseResponse fails with
	 * ClassCastException.
	 */
	@Override
	public ExportBaseResponse parseFromObj(Object obj) {
		return (ExportBaseResponse) obj;
	}

}
