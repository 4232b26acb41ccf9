/*
 * XStream mapping for a LIST element. PATHROOT and PATH are attributes on it, and its ALLFile and
 * Dir entries are kept in two lists that readResolve makes non-null after reading.
 */
package com.entity.Xml;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

@XStreamAlias("LIST")
public class ListRoot {
	/**
	 * id has no alias or attribute annotation, so when the annotations are processed it is written
	 * as a child element rather than an attribute.
	 */
	private int id;

	@XStreamAlias("PATHROOT")
	@XStreamAsAttribute
	private String PATHROOT;

	@XStreamAlias("PATH")
	@XStreamAsAttribute
	private String PATH;
	
	/**
	 * Implicit collections put each item straight under LIST with no wrapping element, so XML with
	 * no such children simply leaves the list empty.
	 */
	@XStreamAlias("AllFile")
	@XStreamImplicit
	private List<ALLFile> AllFile = new ArrayList<ALLFile>();
	
	@XStreamAlias("Dir")
	@XStreamImplicit
	private List<Dir> Dir =new ArrayList<Dir>();

	/**
	 * XStream may build this without running the constructor; a listing with no files or no
	 * folders then gets that list empty, as a new instance has it.
	 */
	private Object readResolve() {
		if (AllFile == null) {
			AllFile = new ArrayList<ALLFile>();
		}
		if (Dir == null) {
			Dir = new ArrayList<Dir>();
		}
		return this;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPATHROOT() {
		return PATHROOT;
	}

	public void setPATHROOT(String pATHROOT) {
		PATHROOT = pATHROOT;
	}

	public String getPATH() {
		return PATH;
	}

	public void setPATH(String pATH) {
		PATH = pATH;
	}

	public List<ALLFile> getAllFile() {
		return AllFile;
	}

	public void setAllFile(List<ALLFile> allFile) {
		AllFile = allFile;
	}

	public List<Dir> getDir() {
		return Dir;
	}

	public void setDir(List<Dir> dir) {
		Dir = dir;
	}

}
