/*
 * Gives each slot the employee asked to work its own sequence number, in the same day-by-day
 * layout as the shift-off condition but on the minimum side. Each number gets a minimum count of
 * zero. cost_min_pert_nr is what finalEvaluation in ScheduleEvaluator charges when a nonzero count
 * of a number falls below its minimum.
 */
package dds.nrp.core.constraints.numbering;

import dds.nrp.core.Employee;
import dds.nrp.core.RequestedShiftOn;
import dds.nrp.core.tools.DateTools;

import java.util.Date;

public class RequestedShiftOnCondition extends Condition {
	
	public RequestedShiftOnCondition(String name, Employee e) {
		super(name, e);
	}
	
	public RequestedShiftOnCondition(Employee e) {
		super(e);
		this._Name = "REQUESTED SHIFT ON";
		buildNumbering();
	}
	
	@Override
	protected void buildNumbering() {
		int numUnits = this.getEmployee().getSchedulingPeriod().shiftTypes.size();
		int numDays = this.getEmployee().getSchedulingPeriod().nrOfDaysInPeriod;		
		
		this.numbering = new int[numUnits * numDays];
		this.max_pert_nr = new int[numUnits * numDays];
		this.max_pert_nr_nonevent = new int[numUnits * numDays];
		this.min_pert_nr = new int[numUnits * numDays];
		this.min_pert_nr_nonevent = new int[numUnits * numDays];
		
		for (int i = 0; i != numUnits * numDays; i++) {
			// Undefined markeert een positie die niet door deze conditie geteld wordt
			this.numbering[i] = Undefined;				
			this.max_pert_nr[i] = -1;
			this.min_pert_nr[i] = -1;
		}

		int counter = 0;
		Date start = this.getEmployee().getSchedulingPeriod().startDate;
		
		for (RequestedShiftOn rso : this.getEmployee().shiftsOn) {
			int day = DateTools.dateOffset(start, rso.date) - 1;
			int unit = rso.shiftType.index;
			// With 3 shift types, a request for day 4, shift index 2 gives 4 * 3 + 2 = 14. A later
			// request for the same slot replaces that number.
			int pos = day * numUnits + unit;

			this.numbering[pos] = counter;
			this.min_pert_nr[counter] = 0;
			
			counter++;
		}
		// All requested numbers share the weight of the first request as their cost. An empty
		// request list leaves the cost and label unset here.
		if (this.getEmployee().shiftsOn.size() > 0) {
			this.cost_min_pert_nr = this.getEmployee().shiftsOn.get(0).weight;
			this.min_pert_string = "Requested shift on";
		}
	}

	@Override
	public String humanReadibleString(Violation violation) {
		String s = "";
		s += "Requested shift on: ";
		s += violation.getValue();
		return s;
	}
}
