/*
 * Abstract base for loggers, with two static switches shared by all subclasses and their callers.
 */
package dds.logging;

public abstract class Logging {

	public static boolean VERBOSE = true;
	
	public static boolean LOGGING = false;
	
	public abstract void log(String toLog);
	
}
