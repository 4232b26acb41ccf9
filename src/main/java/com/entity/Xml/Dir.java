package com.entity.Xml;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * XStream element "Dir": one sub-folder of a listing. PATH has no trailing "/".
 */
@XStreamAlias("Dir")
public class Dir {

	@XStreamAlias("NAME")
	@XStreamAsAttribute
	private String NAME;

	@XStreamAlias("PATH")
	@XStreamAsAttribute
	private String PATH;

	public String getNAME() {
		return NAME;
	}

	public String getPATH() {
		return PATH;
	}
}
