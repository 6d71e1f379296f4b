package dds.nrp.core.exception;

import dds.nrp.core.ShiftType;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A schedule file assigns more shifts of a type on a day than that day's cover has.
 */
public class NoShiftToAssignException extends Exception {

	private String shiftString;

	public NoShiftToAssignException(ShiftType shiftType, Date date) {
		this.shiftString = shiftType.label + " on " + new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	public String getShiftString() {
		return shiftString;
	}
}
