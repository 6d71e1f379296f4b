/*
 * Builds the numbering for an employee's requested days off. Each request marks every shift-type
 * slot of its day with its own number, and the max_pert_nr entry for that number is set to 0.
 * humanReadibleString puts a violation's value into a short message.
 */
package dds.nrp.core.constraints.numbering;

import dds.nrp.core.Employee;
import dds.nrp.core.RequestedDayOff;
import dds.nrp.core.tools.DateTools;

import java.util.Date;

public class RequestedDayOffCondition extends Condition {


	public RequestedDayOffCondition(String name, Employee e) {
		super(name, e);
	}

	/**
	 * Only this constructor sets the name and calls buildNumbering here.
	 */
	public RequestedDayOffCondition(Employee e) {
		super(e);
		_Name = "REQUESTED DAY OFF";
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
		// Only numbering, max_pert_nr and min_pert_nr are filled here; the two nonevent arrays
		// keep Java's default of 0.
		for(int i=0;i!=numUnits*numDays;i++) {
			numbering[i] = Undefined;
			max_pert_nr[i] = -1;
			min_pert_nr[i] = -1;
		}

		int counter = 0;
		Date start = getEmployee().getSchedulingPeriod().startDate;
		for(RequestedDayOff rdo: getEmployee().daysOff) {
			// The result of dateOffset minus one is used as the zero-based day row.
			int day = DateTools.dateOffset(start,rdo.date)-1;

			for(int i=0;i!=numUnits;i++) {
				int pos = day*numUnits+i;
				numbering[pos] = counter;
			}
			// max_pert_nr is indexed by request number, not by slot: request 0 sets entry 0 and
			// request 1 sets entry 1.
			max_pert_nr[counter] = 0;
			counter++;

		}

		if(getEmployee().daysOff.size()>0) {
			// The cost comes from the first request's weight and is used for all requests.
			cost_max_pert_nr = getEmployee().daysOff.get(0).weight;
			max_pert_string = "Requested day off";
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
