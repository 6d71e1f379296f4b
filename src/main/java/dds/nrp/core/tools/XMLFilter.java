package dds.nrp.core.tools;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the file names that end in ".xml".
 */
public class XMLFilter implements FilenameFilter {

	@Override
	public boolean accept(File dir, String name) {
		return name.endsWith(".xml");
	}
}
