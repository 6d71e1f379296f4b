/*
 * Plain holder of a requested shift type on a date, with its weight.
 */
package dds.nrp.core;

import java.util.Date;

public class RequestedShiftOn {
    public Date date;
    public int weight;
	public ShiftType shiftType;
}
