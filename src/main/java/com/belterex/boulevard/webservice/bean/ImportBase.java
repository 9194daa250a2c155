/*
 * Import request holding the uploaded file's stream; each subclass names the format it accepts
 * through getFileType.
 */
package com.belterex.boulevard.webservice.bean;

import java.io.InputStream;

public abstract class ImportBase extends Request {
	private InputStream fileItem;

	public abstract String getFileType();

	public void setFileItem(InputStream fileItem) {
		this.fileItem = fileItem;
	}

}
