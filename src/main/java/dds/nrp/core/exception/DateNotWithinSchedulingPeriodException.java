package dds.nrp.core.exception;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A schedule file assigns a shift on a date outside the scheduling period.
 */
public class DateNotWithinSchedulingPeriodException extends Exception {

	private String dateString;

	public DateNotWithinSchedulingPeriodException(Date date) {
		this.dateString = new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	public String getDateString() {
		return dateString;
	}
}
