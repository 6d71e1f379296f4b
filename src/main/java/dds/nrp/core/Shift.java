/*
 * Models one slot of work: a shift type on a period day, optionally assigned to an employee.
 * Shifts sort by day alone, while equality and hash code use only sequenceNumber. Two shifts on
 * the same day therefore compare as 0 yet stay distinct in hash collections when their numbers
 * differ. Assignments are logged to a file when logging is on.
 */
package dds.nrp.core;

import dds.logging.Logging;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Shift implements Comparable<Shift> {
	
	private static Logger logger = Logger.getLogger("dds.nrp.core.shift");
	private static FileHandler fh = null;
	
	public int sequenceNumber;
	public int shiftCorrespondanceID;
	public ShiftType shiftType;
	public Employee employee;
	public int day;
	public String dateStr;
	
	public String toString () {
		return "Day: " + day + " - ShiftType: " + shiftType.label;
	}
	
	public Shift() {
		
		// The handler is static, so it is opened once, by the first shift.
		if (Logging.LOGGING && fh == null) {
		    try {
		        fh = new FileHandler("logs/shifts/shift.log");
		        logger.addHandler(fh);
		        logger.setLevel(Level.INFO);
		    } catch (SecurityException e) {
		        e.printStackTrace();
		    } catch (IOException e) {
		        e.printStackTrace();
		    }
		}
		
		// -1 until numbered; all unnumbered shifts are equal to one another.
		sequenceNumber = -1;
	}
	
	public boolean isAssigned() {
		if (employee != null) {
            return true;
		}
        return false; 
	}
	
	/**
	 * Replaces any previous employee; with logging on, a null e throws while the message is built.
	 */
	public void AssignEmployee(Employee e) {
		if (Logging.LOGGING) {
			logger.info("Assigning shift "+ shiftCorrespondanceID + " to employee: " + e.id + " ...");
		}
		employee = e;
	}
	
	/**
	 * Package-private, so only classes in this package can clear an assignment.
	 */
	void UnAssign() {
        if (isAssigned()) {
        	employee = null;
        }
	}

	@Override
	public int compareTo(Shift other) {
		if (other.day>day)
			return -1;
		if (other.day<day)
			return 1;
		return 0;
	}
	
	@Override
	public boolean equals(Object o) {
		
		Shift other = null;
		try {
			other = (Shift)o;
		} catch (ClassCastException e) {
			return false;
		}
		if (this.sequenceNumber == other.sequenceNumber) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return sequenceNumber;
	}
}
