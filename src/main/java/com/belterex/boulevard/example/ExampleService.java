/*
 * Sample endpoints that HttpServiceServlet binds by their @WebExporter paths, where the suffix
 * after the last dot picks the parser that builds each argument and renders each result. names
 * returns one page of a comma-separated list as an xls workbook. xls and xlsx return the first
 * column of an uploaded workbook's first sheet. upload stores a file under a random name and
 * returns its URL. hello, behind the xml parser, greets the caller and reports the caller's
 * session id as SessionService holds it.
 */
package com.belterex.boulevard.example;

import com.jsits.commons.util.ServiceUtil;
import com.belterex.boulevard.service.SessionService;
import com.belterex.boulevard.service.exporter.WebExporter;
import com.belterex.boulevard.webservice.bean.Page;
import com.belterex.boulevard.webservice.bean.Request;
import com.belterex.boulevard.webservice.bean.UploadBase;
import com.belterex.boulevard.webservice.export.ExportBaseResponse;
import com.belterex.boulevard.webservice.imp.Excel2003;
import com.belterex.boulevard.webservice.imp.Excel2007;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileItem;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * example service: the caller's part, named in web.xml
 */
public class ExampleService {

	/**
	 * names holds one comma-separated string; an empty string still splits into one empty name.
	 */
	public static class Names extends Page {
		public String names;
	}

	public static class Upload extends UploadBase {
		public String title;
	}

	public static class Hello extends Request {
		public String name;
	}

	public static class Reply {
		public String greeting;

		public String session;
	}

	/**
	 * Page p of size n covers items p*n up to but excluding p*n+n, cut off at the end of the list,
	 * and rows are renumbered from 0. Example: names "ann,bob,cid" with pageIndex 1 and pageCount
	 * 2 gives from 2 and one row holding "cid". A from at or past the end gives an empty sheet.
	 */
	@WebExporter("/example/names.export")
	public ExportBaseResponse names(Names request) {
		HSSFWorkbook workbook = new HSSFWorkbook();
		Sheet sheet = workbook.createSheet();
		String[] names = request.names.split(",");
		int from = request.getPageIndex() * request.getPageCount();
		for (int i = from; i < Math.min(from + request.getPageCount(), names.length); i++) {
			sheet.createRow(i - from).createCell(0).setCellValue(names[i]);
		}
		ExportBaseResponse response = new ExportBaseResponse();
		response.setFileName("names.xls");
		response.setWorkbook(workbook);
		return response;
	}

	@WebExporter("/example/xls.import")
	public List<String> xls(Excel2003 request) {
		return firstColumn(request.getWorkbook());
	}

	@WebExporter("/example/xlsx.import")
	public List<String> xlsx(Excel2007 request) {
		return firstColumn(request.getWorkbook());
	}

	/**
	 * Reads sheet 0 only. The row iterator skips rows that were never created, and DataFormatter
	 * gives each first cell as displayed text, or an empty string where a row has no first cell.
	 */
	private List<String> firstColumn(Workbook workbook) {
		List<String> values = new ArrayList<>();
		DataFormatter formatter = new DataFormatter();
		for (Row row : workbook.getSheetAt(0)) {
			values.add(formatter.formatCellValue(row.getCell(0)));
		}
		return values;
	}

	@WebExporter("/example/file.upload")
	public Map<String, Object> upload(HttpServletRequest httpServletRequest, Upload request) throws Exception {
		FileItem item = request.getFileItem();
		// The stored name is a random UUID, so the client's file name, such as a.jsp, is never
		// used on disk.
		String fileName = UUID.randomUUID().toString();
		File folder = new File(request.getContainerPath(), "data/upload");
		folder.mkdirs();
		item.write(new File(folder, fileName));
		// LinkedHashMap keeps the keys in insertion order: title, size, url.
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("title", request.title);
		reply.put("size", item.getSize());
		reply.put("url", request.getReleaseHead() + httpServletRequest.getContextPath() + "/data/upload/" + fileName);
		return reply;
	}

	@WebExporter("/example/hello.xml")
	public Reply hello(Hello request, HttpServletRequest httpServletRequest) {
		Reply reply = new Reply();
		reply.greeting = "Hello, " + request.name;
		// The id comes from the object SessionService returns for this request's session id, not
		// from the servlet session itself.
		reply.session = ServiceUtil.getService(SessionService.class).get(httpServletRequest.getSession().getId()).getId();
		return reply;
	}

}
