/*
 * Import request for the OOXML xlsx format: getFileType reports "xlsx", and the workbook field
 * holds the XSSFWorkbook that ExampleService.xlsx reads.
 */
package com.belterex.boulevard.webservice.imp;

import com.belterex.boulevard.webservice.bean.ImportBase;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class Excel2007 extends ImportBase {
	private XSSFWorkbook workbook;

	@Override
	public String getFileType() {
		return "xlsx";
	}

	public XSSFWorkbook getWorkbook() {
		return workbook;
	}

	public void setWorkbook(XSSFWorkbook workbook) {
		this.workbook = workbook;
	}

}
