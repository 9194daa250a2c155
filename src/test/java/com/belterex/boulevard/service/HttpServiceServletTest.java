/*
 * Exercises HttpServiceServlet end to end with Spring mock requests and responses, after a fresh
 * init before each test with ExampleService as the only service class. Each test builds a request
 * for one endpoint, sends it through service, and checks the status, headers or body. Together
 * they cover export, import, upload, XML and the error replies.
 */
package com.belterex.boulevard.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belterex.boulevard.example.ExampleService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.servlet.http.HttpSessionEvent;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;

public class HttpServiceServletTest {

	private HttpServiceServlet servlet = new HttpServiceServlet();

	@Before
	public void init() throws Exception {
		MockServletConfig config = new MockServletConfig();
		config.addInitParameter("services", ExampleService.class.getName());
		servlet.init(config);
	}

	private MockHttpServletResponse send(MockHttpServletRequest request) throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.service(request, response);
		return response;
	}

	/**
	 * Builds a multipart/form-data body with boundary B: a title field holding T, then a file part
	 * with the given name and bytes, closed by --B--. Lines end in CRLF as the multipart format
	 * requires.
	 */
	private MockHttpServletRequest multipart(String path, String fileName, byte[] data) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("POST", path);
		request.setContentType("multipart/form-data; boundary=B");
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(("--B\r\nContent-Disposition: form-data; name=\"title\"\r\n\r\nT\r\n--B\r\n"
				+ "Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"\r\n\r\n").getBytes());
		body.write(data);
		body.write("\r\n--B--\r\n".getBytes());
		request.setContent(body.toByteArray());
		return request;
	}

	/**
	 * Writes a one-sheet workbook in the given format, with ann and bob in its first column, and
	 * returns its bytes.
	 */
	private byte[] workbook(Workbook workbook) throws Exception {
		Sheet sheet = workbook.createSheet();
		sheet.createRow(0).createCell(0).setCellValue("ann");
		sheet.createRow(1).createCell(0).setCellValue("bob");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		workbook.write(out);
		return out.toByteArray();
	}

	/**
	 * Three names with pageIndex 1 and pageCount 2 start at item 2, so the sheet has only row 0
	 * (getLastRowNum is 0), holding cid.
	 */
	@Test
	public void exportsThePage() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/example/names.export");
		request.addParameter("names", "ann,bob,cid");
		request.addParameter("pageIndex", "1");
		request.addParameter("pageCount", "2");
		MockHttpServletResponse response = send(request);
		assertEquals("attachment; filename=names.xls", response.getHeader("Content-Disposition"));
		Sheet sheet = new HSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheetAt(0);
		assertEquals(0, sheet.getLastRowNum());
		assertEquals("cid", sheet.getRow(0).getCell(0).getStringCellValue());
	}

	@Test
	public void importsXlsAndXlsx() throws Exception {
		// Both formats must return the first column as a JSON array.
		assertEquals("[\"ann\",\"bob\"]", send(multipart("/example/xls.import", "a.xls", workbook(new HSSFWorkbook()))).getContentAsString());
		assertEquals("[\"ann\",\"bob\"]", send(multipart("/example/xlsx.import", "a.xlsx", workbook(new XSSFWorkbook()))).getContentAsString());
	}

	@Test
	public void uploadsTheFile() throws Exception {
		// The a.jsp name must not survive: the URL must end in a 36-character UUID, size must be 3
		// for the bytes abc, and the keys must come in insertion order.
		assertTrue(send(multipart("/example/file.upload", "a.jsp", "abc".getBytes())).getContentAsString()
				.matches("\\{\"title\":\"T\",\"size\":3,\"url\":\"http://localhost:80/data/upload/[0-9a-f-]{36}\"}"));
	}

	/**
	 * The session is registered through sessionCreated before the call so that hello's lookup
	 * finds it; afterwards sessionDestroyed must remove it.
	 */
	@Test
	public void greetsInXmlThroughTheSession() throws Exception {
		SessionService sessionService = new SessionService();
		MockHttpSession session = new MockHttpSession();
		sessionService.sessionCreated(new HttpSessionEvent(session));
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/example/hello.xml");
		request.setSession(session);
		request.setContent("<Hello><name>Ann</name></Hello>".getBytes());
		assertEquals("<Reply><greeting>Hello, Ann</greeting><session>" + session.getId() + "</session></Reply>",
				send(request).getContentAsString());
		sessionService.sessionDestroyed(new HttpSessionEvent(session));
		assertNull(sessionService.get(session.getId()));
	}

	/**
	 * An xlsx file sent to the xls endpoint must give 400 with code 1001, and unclosed XML must
	 * give code 800802.
	 */
	@Test
	public void refusesAWrongFileTypeOrBody() throws Exception {
		MockHttpServletResponse response = send(multipart("/example/xls.import", "a.xlsx", workbook(new XSSFWorkbook())));
		assertEquals(400, response.getStatus());
		assertTrue(response.getContentAsString().startsWith("1001 "));
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/example/hello.xml");
		request.setContent("<Hello>".getBytes());
		assertTrue(send(request).getContentAsString().startsWith("800802 "));
	}

	/**
	 * The export suffix has a parser, but no service is registered at this path, so the reply is
	 * 404.
	 */
	@Test
	public void answersAnUnknownPathWith404() throws Exception {
		assertEquals(404, send(new MockHttpServletRequest("GET", "/example/none.export")).getStatus());
	}

}
