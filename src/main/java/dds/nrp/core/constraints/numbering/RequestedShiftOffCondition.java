/*
 * Marks each slot the employee asked to have off so that working it costs something. Every
 * requested slot gets its own sequence number with an allowed count of zero. ScheduleEvaluator
 * counts how often each number is worked, and finalEvaluation charges cost_max_pert_nr for each
 * count above that zero.
 */
package dds.nrp.core.constraints.numbering;

import dds.nrp.core.Employee;
import dds.nrp.core.RequestedShiftOff;
import dds.nrp.core.tools.DateTools;

import java.util.Date;

public class RequestedShiftOffCondition extends Condition {
	
	public RequestedShiftOffCondition(String name, Employee e) {
		super(name, e);
	}
	
	public RequestedShiftOffCondition(Employee e) {
		super(e);
		this._Name = "REQUESTED SHIFT OFF";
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
		
		for (RequestedShiftOff rso : this.getEmployee().shiftsOff) {
			int day = DateTools.dateOffset(start, rso.date) - 1;
			int unit = rso.shiftType.index;
			// Slots are laid out day by day. With 4 shift types, a request for day 2, shift index
			// 1 lands at 2 * 4 + 1 = 9. A second request for the same slot overwrites the earlier
			// number there.
			int pos = day * numUnits + unit;

			this.numbering[pos] = counter;
			this.max_pert_nr[counter] = 0;
			
			counter++;			
		}
		// One cost covers every number, taken from the weight of the first request. With no
		// requests, neither the cost nor the label is set here.
		if (this.getEmployee().shiftsOff.size() > 0) {
			this.cost_max_pert_nr = this.getEmployee().shiftsOff.get(0).weight;
			this.max_pert_string = "Requested shift off";
		}
	}

	@Override
	public String humanReadibleString(Violation violation) {
		String s = "";
		s += "Requested shift off: ";
		s += violation.getValue();
		return s;
	}

}
