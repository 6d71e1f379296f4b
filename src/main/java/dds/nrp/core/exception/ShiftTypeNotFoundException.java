package dds.nrp.core.exception;

/**
 * A schedule file names a shift type that the scheduling period does not have.
 */
public class ShiftTypeNotFoundException extends Exception {

	private String shiftTypeID;

	public ShiftTypeNotFoundException(String shiftTypeID) {
		super("ShiftType unknown: " + shiftTypeID);
		this.shiftTypeID = shiftTypeID;
	}

	public String getShiftTypeID() {
		return shiftTypeID;
	}
}
