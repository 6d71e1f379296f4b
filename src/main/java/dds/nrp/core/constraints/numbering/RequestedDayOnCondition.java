/*
 * Builds the numbering for an employee's requested days on. Each request marks every shift-type
 * slot of its day with its own number and sets the min_pert_nr entry for that number to 0; the
 * cost is the first request's weight.
 */
package dds.nrp.core.constraints.numbering;

import dds.nrp.core.Employee;
import dds.nrp.core.RequestedDayOn;
import dds.nrp.core.tools.DateTools;

import java.util.Date;

public class RequestedDayOnCondition extends Condition {


	public RequestedDayOnCondition(String name, Employee e) {
		super(name, e);
	}

	/**
	 * Only this constructor sets the name and calls buildNumbering here.
	 */
	public RequestedDayOnCondition(Employee e) {
		super(e);
		_Name = "REQUESTED DAY ON";
		buildNumbering();
	}

	@Override
	protected void buildNumbering() {
		int numUnits = getEmployee().getSchedulingPeriod().shiftTypes.size();
		int numDays = getEmployee().getSchedulingPeriod().nrOfDaysInPeriod;

		numbering = new int[numUnits*numDays];
		max_pert_nr = new int[numUnits*numDays];
		max_pert_nr_nonevent = new int[numUnits*numDays];
		min_pert_nr = new int[numUnits*numDays];
		min_pert_nr_nonevent = new int[numUnits*numDays];
		for(int i=0;i!=numUnits*numDays;i++) {
			numbering[i] = Undefined;
			max_pert_nr[i] = -1;
			min_pert_nr[i] = -1;
		}

		int counter = 0;
		Date start = getEmployee().getSchedulingPeriod().startDate;
		for(RequestedDayOn rdo: getEmployee().daysOn) {
			// The result of dateOffset minus one is used as the zero-based day row.
			int day = DateTools.dateOffset(start,rdo.date)-1;

			for(int i=0;i!=numUnits;i++) {
				int pos = day*numUnits+i;
				numbering[pos] = counter;
			}
			// min_pert_nr is indexed by request number, not by slot: request 2 sets entry 2.
			min_pert_nr[counter] = 0;
			counter++;

		}

		if(getEmployee().daysOn.size()>0) {
			cost_min_pert_nr = getEmployee().daysOn.get(0).weight;
			min_pert_string = "Requested day off";
		}



	}

	@Override
	public String humanReadibleString(Violation violation) {
		String s = "";
		s+="Requested day off: ";
		s+=violation.getValue();
		return s;
	}
}
