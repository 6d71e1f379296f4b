/*
 * A request for an employee to be off a given shift on a date. Equality compares the date, the
 * employee id and the shift type's label, and ignores weight.
 */
package dds.nrp.core;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RequestedShiftOff {
    public Date date;
    public int weight;
	public ShiftType shiftType;
	public String employeeid;
    
    @Override
	public boolean equals(Object obj) {
		if(obj instanceof RequestedShiftOff){
			RequestedShiftOff rso = (RequestedShiftOff)obj;
			if(rso.date.equals(this.date) && this.employeeid.equals(rso.employeeid) && this.shiftType.label.equals(rso.shiftType.label)) return true;
			return false;
		}
		return false;
	}
    
    @Override
    public String toString() {
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    	// Formats the date as yyyy-MM-dd and appends the shift label after a dash.
    	return this.employeeid+") "+sdf.format(this.date)+" - "+shiftType.label;
    }
}
