/*
 * Upload request with three parts: the uploaded FileItem, containerPath (the directory
 * ExampleService.upload writes under), and releaseHead (the prefix it puts before the context path
 * in the returned URL).
 */
package com.belterex.boulevard.webservice.bean;

import org.apache.commons.fileupload.FileItem;

public class UploadBase extends Request {
	private String releaseHead;

	private String containerPath;

	private FileItem fileItem;

	public String getReleaseHead() {
		return releaseHead;
	}

	public void setReleaseHead(String releaseHead) {
		this.releaseHead = releaseHead;
	}

	public String getContainerPath() {
		return containerPath;
	}

	public void setContainerPath(String containerPath) {
		this.containerPath = containerPath;
	}

	public FileItem getFileItem() {
		return fileItem;
	}

	public void setFileItem(FileItem fileItem) {
		this.fileItem = fileItem;
	}

}
