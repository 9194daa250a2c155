/*
 * Turns a multipart upload into an upload request: plain form fields fill same-named fields of a
 * new instance, while each file item is kept on it as a FileItem together with the server's http
 * address and the container directory. Items too large for memory spill to a data\temp folder
 * under that directory. Responses go out as JSON.
 */
package com.belterex.boulevard.service.parser;

import com.jsits.commons.util.JsonUtil;
import com.jsits.commons.util.ObjUtil;
import com.jsits.commons.util.ServiceException;
import com.belterex.boulevard.webservice.bean.UploadBase;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.lang3.StringUtils;

public class UploadServiceParser extends ServiceParser{

	@Override
	public Object parseToObj(HttpServletRequest httpServletRequest, Class<?> parmClass) {
		Object retRequest = null;
		try {
			setCharset(httpServletRequest);
			retRequest = parmClass.newInstance();
			// As with imports, a class outside UploadBase is returned empty and the body is left
			// unread.
			if (retRequest instanceof UploadBase) {
				UploadBase tmpRequest = (UploadBase) retRequest;
				tmpRequest.setHttpServletRequest(httpServletRequest);
	            DiskFileItemFactory diskFactory = new DiskFileItemFactory();
	            // threshold 極限、臨界值
	            diskFactory.setSizeThreshold(20 * 1024 * 1024); // 設置緩衝區大小為 20M
	            // Example: a real path of C:\tomcat\webapps\ROOT\ becomes C:\tomcat\, so the temp
	            // folder is C:\tomcat\data\temp; the pattern and the folder use Windows
	            // backslashes.
	            String containerPath = httpServletRequest.getServletContext().getRealPath("/");
	    		containerPath = StringUtils.remove(containerPath, "webapps\\ROOT\\");
	    		String tmpPath = containerPath + "data\\temp";
	    		File file = new File(tmpPath);
	    		// mkdirs also creates any missing parent folders.
	    		file.mkdirs();
	            diskFactory.setRepository(file);
	            ServletFileUpload upload = new ServletFileUpload(diskFactory);
	            // 設置允許上傳的最大文件大小 10M
	            upload.setSizeMax(10 * 1024 * 1024);
	            // 開始讀取上傳信息
	            @SuppressWarnings("rawtypes")
				List fileItems = upload.parseRequest(httpServletRequest);
	            // 依次處理每個上傳的文件
	            @SuppressWarnings("rawtypes")
				Iterator iter = fileItems.iterator();
	            // Each file item replaces the previous one on the request, so only the last file
	            // is kept; address and path are set again each time with the same values.
	            while (iter.hasNext()) {
	            	FileItem item = (FileItem) iter.next();
	                if (item.isFormField()) {
	                	 processFormField(item, retRequest, parmClass);
	                } else {
	                	String releaseHead = "http://" + httpServletRequest.getServerName() + ":" + httpServletRequest.getServerPort();
	    				tmpRequest.setReleaseHead(releaseHead);
	    				tmpRequest.setContainerPath(containerPath);
	                	tmpRequest.setFileItem(item);
	                }
	            }
			}
			return retRequest;
		} catch (Exception e) {
			throw new ServiceException(800802, new String[] { "Convertor request Str to object  failed!\n",
					"\n CLASS:", parmClass.getCanonicalName(), " \n ", e.toString() });
		}
	}
	
	/**
	 * Same rule as for imports: only fields declared directly on parmClass are set, and others are
	 * ignored.
	 */
	private void processFormField(FileItem item, Object objInstance, Class<?> parmClass) throws Exception {
		String name = item.getFieldName();
		if (StringUtils.isNotEmpty(name)) {
			Field field = null;
			try {
				field = parmClass.getDeclaredField(name);
			} catch (NoSuchFieldException nsfe) {
			}
			if (null != field) {
				String paramValue = item.getString();
				ObjUtil.setParamValue(objInstance, field, paramValue);
			}
		}

	}

	@Override
	public String parseFromObj(Object obj) {
		return JsonUtil.obj2Json(obj);
	}

}
