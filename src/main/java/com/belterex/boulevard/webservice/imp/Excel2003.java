/*
 * Import request for the binary xls format: getFileType reports "xls", and the workbook field
 * holds the HSSFWorkbook that ExampleService.xls reads.
 */
package com.belterex.boulevard.webservice.imp;

import com.belterex.boulevard.webservice.bean.ImportBase;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class Excel2003 extends ImportBase {
	private HSSFWorkbook workbook;

	@Override
	public String getFileType() {
		return "xls";
	}

	public HSSFWorkbook getWorkbook() {
		return workbook;
	}

	public void setWorkbook(HSSFWorkbook workbook) {
		this.workbook = workbook;
	}

}
