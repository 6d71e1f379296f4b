/*
 * Appends each logged string to a file opened in append mode, and also prints it to standard
 * output while the shared VERBOSE switch is set.
 */
package dds.logging;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.UncheckedIOException;

public class TextFileLogging extends Logging{

	private PrintWriter writer = null;
	private FileOutputStream fos = null;
	
	public TextFileLogging(String file){
		try {
			fos = new FileOutputStream(file,true);
			writer = new PrintWriter(fos);
		} catch (FileNotFoundException e) {
			// Wraps the checked exception so the constructor needs no throws clause.
			throw new UncheckedIOException(e);
		}
		
	}
	
	@Override
	public void log(String toLog) {
		if (VERBOSE)
			System.out.println(toLog);
		writer.append(toLog);
		// Flushing after every append puts each entry in the file at once; append adds no line
		// separator, so callers supply their own.
		writer.flush();
	}
	
	
}
