package EvriVex;

import java.io.File;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows directories and the files with one of the added extensions,
 * described as "description (*.ext, ...)".
 */
public class ExampleFileFilter extends FileFilter {
	private Vector extensions = new Vector();
	private String description = "";

	public ExampleFileFilter() {
	}

	public void addExtension(String extension) {
		extensions.add(extension.toLowerCase());
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean accept(File f) {
		if (f.isDirectory()) {
			return true;
		}
		String name = f.getName();
		int dot = name.lastIndexOf('.');
		return dot > 0 && extensions.contains(name.substring(dot + 1).toLowerCase());
	}

	public String getDescription() {
		String list = "";
		for (int i = 0; i < extensions.size(); i++) {
			list += (i == 0 ? "*." : ", *.") + extensions.get(i);
		}
		return description + " (" + list + ")";
	}
}
