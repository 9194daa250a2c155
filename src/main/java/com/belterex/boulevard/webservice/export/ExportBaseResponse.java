/*
 * Result type the servlet recognizes: instead of text, it writes workbook to the response as an
 * Excel attachment named fileName.
 */
package com.belterex.boulevard.webservice.export;

import org.apache.poi.ss.usermodel.Workbook;

public class ExportBaseResponse {
	private String fileName;

	private Workbook workbook;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public Workbook getWorkbook() {
		return workbook;
	}

	public void setWorkbook(Workbook workbook) {
		this.workbook = workbook;
	}

}
