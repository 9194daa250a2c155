/*
 * Turns a multipart upload into an import request: the target class is instantiated, plain form
 * fields are copied into same-named fields, and the uploaded file is checked against the request's
 * expected extension before its stream is stored on it. For Excel2003 or Excel2007 requests, the
 * stream is also parsed into an HSSF or XSSF workbook. Responses are serialized to JSON.
 */
package com.belterex.boulevard.service.parser;

import com.jsits.commons.util.Assert;
import com.jsits.commons.util.JsonUtil;
import com.jsits.commons.util.JsztException;
import com.jsits.commons.util.ObjUtil;
import com.jsits.commons.util.ServiceException;
import com.belterex.boulevard.webservice.bean.ImportBase;
import com.belterex.boulevard.webservice.imp.Excel2003;
import com.belterex.boulevard.webservice.imp.Excel2007;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ImportServiceParser extends ServiceParser{

	@Override
	public Object parseToObj(HttpServletRequest httpServletRequest, Class<?> parmClass) {
		Object retRequest = null;
		try {
			setCharset(httpServletRequest);
			retRequest = parmClass.newInstance();
			// A class that does not extend ImportBase comes back as a fresh empty instance, and
			// the request body is not read.
			if (retRequest instanceof ImportBase) {
				ImportBase tmpRequest = (ImportBase) retRequest;
				tmpRequest.setHttpServletRequest(httpServletRequest);
	            DiskFileItemFactory diskFactory = new DiskFileItemFactory();
	            // threshold 極限、臨界值
	            diskFactory.setSizeThreshold(20 * 1024 * 1024); // 設置緩衝區大小為 20M
	            // setSizeMax caps the whole multipart request, so files and form fields together
	            // must fit in 10 MB; a larger request makes parseRequest throw, which ends in
	            // ServiceException 800802.
	            ServletFileUpload upload = new ServletFileUpload(diskFactory);
	            // 設置允許上傳的最大文件大小 10M
	            upload.setSizeMax(10 * 1024 * 1024);
	            // 開始讀取上傳信息
	            @SuppressWarnings("rawtypes")
				List fileItems = upload.parseRequest(httpServletRequest);
	            // 依次處理每個上傳的文件
	            @SuppressWarnings("rawtypes")
				Iterator iter = fileItems.iterator();
	            // Items are handled in arrival order; if several files are sent, each later one
	            // replaces the stream and workbook set by the one before.
	            while (iter.hasNext()) {
	            	FileItem item = (FileItem) iter.next();
	                if (item.isFormField()) {
	                	 processFormField(item, retRequest, parmClass);
	                } else {
	                	// Wrapping the client-supplied name in File and taking getName drops any
	                	// directory part, leaving only the base name.
	                	File remoteFile = new File(new String(item.getName().getBytes(), "UTF-8"));
	    				String fileName = remoteFile.getName();
	    				// The suffix is the text after the last dot and must equal getFileType()
	    				// exactly, case included: "data.XLSX" against "xlsx" is rejected, and a
	    				// name with no dot gives an empty suffix.
	    				String suffix = StringUtils.substringAfterLast(fileName, ".");
	    				Assert.isTrue(StringUtils.equals(tmpRequest.getFileType(), suffix), 1001, "提交文件格式错误! 请选择[" + tmpRequest.getFileType() + "]格式文件导入!");
	                	// The same stream is both stored on the request and handed to the workbook
	                	// constructor, which reads it.
	                	InputStream inputStream = item.getInputStream();
	                	tmpRequest.setFileItem(inputStream);
	                	if(tmpRequest instanceof Excel2003){
	                		Excel2003 excelRequest = (Excel2003) tmpRequest;
	                		excelRequest.setWorkbook(new HSSFWorkbook(inputStream));
	                	} else if (tmpRequest instanceof Excel2007){
	                		Excel2007 excelRequest = (Excel2007) tmpRequest;
	                		excelRequest.setWorkbook(new XSSFWorkbook(inputStream));
	                	} 
	                }
	            }
			}
			return retRequest;
		} catch (JsztException e) {
			throw new ServiceException(e.getResultCode(), e.getMessage(), e);
		}catch (Exception e) {
			throw new ServiceException(800802, new String[] { "Convertor request Str to object  failed!\n",
					"\n CLASS:", parmClass.getCanonicalName(), " \n ", e.toString() });
		}
	}
	
	/**
	 * Only fields declared on parmClass itself are filled; inherited fields, unknown names and
	 * empty names are skipped without error.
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
