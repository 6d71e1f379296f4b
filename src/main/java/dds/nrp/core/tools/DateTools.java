package dds.nrp.core.tools;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * 
 * Utility-file for DateTime operations
 *
 */
public class DateTools {
	
	/**
	 * The difference between date and start in number of days Important note:
	 * if date == start, the result is 1!
	 * 
	 * @param start
	 *            The start date
	 * @param date
	 *            The test date
	 * @return The difference in number of days between date and start (date -
	 *         start) plus 1
	 */
	public static int dateOffset(java.util.Date start, java.util.Date date) {
		// Example: the day after start gives 2. The difference is rounded to whole days, so a
		// daylight saving hour does not cost a day.
		long difference = date.getTime() - start.getTime();
		
		// +1 because we start counting at day 1!
		int nrOfDays = (int)(Math.round(difference / (double) TimeUnit.DAYS.toMillis(1))+1);
				
		return nrOfDays;
	}

}
