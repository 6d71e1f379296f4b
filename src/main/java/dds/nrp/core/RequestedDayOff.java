/*
 * A request for an employee to be off on a date, compared by date and employee id.
 */
package dds.nrp.core;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RequestedDayOff {
    public Date date;
    public int weight;
    public String employeeid;
    
    @Override
	public boolean equals(Object obj) {
		if(obj instanceof RequestedDayOff){
			RequestedDayOff rdo = (RequestedDayOff)obj;
			// Weight is not compared, so requests that differ only in weight are equal.
			if(rdo.date.equals(this.date) && this.employeeid.equals(rdo.employeeid)) return true;
			return false;
		}
		return false;
	}
    
    @Override
    public String toString() {
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    	// Prints the employee id, a closing parenthesis and the date in yyyy-MM-dd form.
    	return this.employeeid+") "+sdf.format(this.date);
    }
}
