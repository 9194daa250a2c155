/*
 * Routes each request path to one annotated service method and converts its input and output
 * according to the path's suffix. init creates an instance of every class listed in the
 * comma-separated services parameter and registers each public method carrying @WebExporter under
 * its path, alongside four parsers keyed by suffix. service looks up both, fills the method's
 * arguments, invokes it, and writes either an Excel attachment or plain text. A ServiceException,
 * thrown directly or wrapped by the reflective call, becomes a 400 reply carrying its code and
 * message.
 */
package com.belterex.boulevard.service;

import com.jsits.commons.util.ServiceException;
import com.belterex.boulevard.service.exporter.WebExporter;
import com.belterex.boulevard.service.parser.ExportServiceParser;
import com.belterex.boulevard.service.parser.ImportServiceParser;
import com.belterex.boulevard.service.parser.ServiceParser;
import com.belterex.boulevard.service.parser.UploadServiceParser;
import com.belterex.boulevard.service.parser.XmlServiceParser;
import com.belterex.boulevard.webservice.export.ExportBaseResponse;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;

public class HttpServiceServlet extends HttpServlet {

	private Map<String, HttpService> services = new HashMap<>();

	private Map<String, ServiceParser> parsers = new HashMap<>();

	@Override
	public void init() throws ServletException {
		parsers.put("export", new ExportServiceParser());
		parsers.put("import", new ImportServiceParser());
		parsers.put("upload", new UploadServiceParser());
		parsers.put("xml", new XmlServiceParser());
		try {
			for (String className : getInitParameter("services").split(",")) {
				// Each class needs a public no-argument constructor, and one instance serves all
				// of its methods. If a path repeats, the method put last wins.
				Object interfaceObj = Class.forName(className.trim()).newInstance();
				for (Method method : interfaceObj.getClass().getMethods()) {
					WebExporter exporter = method.getAnnotation(WebExporter.class);
					if (exporter != null) {
						HttpService service = new HttpService();
						service.setInterfaceObj(interfaceObj);
						service.setMethod(method);
						services.put(exporter.value(), service);
					}
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new ServletException(e);
		}
	}

	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// Example: context /app and URI /app/example/names.export give path /example/names.export
		// and suffix export. A path with no dot gives an empty suffix, so no parser is found and
		// the reply is 404.
		String path = request.getRequestURI().substring(request.getContextPath().length());
		HttpService service = services.get(path);
		ServiceParser parser = parsers.get(StringUtils.substringAfterLast(path, "."));
		if (service == null || parser == null) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		Class<?>[] parameterTypes = service.getMethod().getParameterTypes();
		Object[] args = new Object[parameterTypes.length];
		try {
			// Each parameter of type HttpServletRequest gets the raw request; every other
			// parameter gets its own parseToObj call for the service's request class.
			for (int i = 0; i < args.length; i++) {
				args[i] = HttpServletRequest.class.equals(parameterTypes[i]) ? request : parser.parseToObj(request, service.getRequstClass());
			}
			Object result = parser.parseFromObj(service.getMethod().invoke(service.getInterfaceObj(), args));
			if (result instanceof ExportBaseResponse) {
				ExportBaseResponse export = (ExportBaseResponse) result;
				response.setContentType("application/vnd.ms-excel");
				// URLEncoder encodes in form style, so a space in the name becomes +; names.xls
				// passes through unchanged.
				response.setHeader("Content-Disposition", "attachment; filename=" + URLEncoder.encode(export.getFileName(), "UTF-8"));
				export.getWorkbook().write(response.getOutputStream());
			} else {
				response.setContentType("text/plain;charset=UTF-8");
				response.getWriter().write(String.valueOf(result));
			}
		} catch (ServiceException | ReflectiveOperationException e) {
			// Method.invoke wraps a thrown ServiceException in InvocationTargetException, so one
			// level of cause is unwrapped here. Any other caught exception is rethrown as a
			// ServletException.
			Throwable cause = e.getCause() instanceof ServiceException ? e.getCause() : e;
			if (!(cause instanceof ServiceException)) {
				throw new ServletException(cause);
			}
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			response.setContentType("text/plain;charset=UTF-8");
			response.getWriter().write(((ServiceException) cause).getErrorCode() + " " + cause.getMessage());
		}
	}

}
