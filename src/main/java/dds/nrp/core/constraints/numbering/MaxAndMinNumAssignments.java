/*
 * Gives each unit of the period its own number, equal to its index. It copies the contract's
 * maximum and minimum total-assignment limits and weights when each is enabled. Because no two
 * units share a number, each shift type on each day stands on its own instead of being merged with
 * the other shifts of its day.
 */
package dds.nrp.core.constraints.numbering;

import dds.nrp.core.Employee;

public class MaxAndMinNumAssignments extends Condition {
	public MaxAndMinNumAssignments ( String name , Employee e ) {
		super ( name , e );
	}

	public MaxAndMinNumAssignments ( Employee e) {
		super ( e );
		this._Name = "MAX AND MIN USAGE";
		this.buildNumbering();
	}

	@Override
	protected void buildNumbering() {
		int numUnits = this.getEmployee().getSchedulingPeriod().shiftTypes.size();
		int numDays = this.getEmployee().getSchedulingPeriod().nrOfDaysInPeriod;

		this.numbering = new int [numUnits*numDays];
		// For 3 shift types over 7 days, the numbers run from 0 to 20, one per unit.
		for (int i = 0  ; i != numUnits*numDays ; i++)
			numbering[i] = i;
		
		if (this.getEmployee().contract.MAX_NUM_ASSIGNMENTS_ON) {
			this.max_total = this.getEmployee().contract.MAX_NUM_ASSIGNMENTS;
			this.cost_max_total =  this.getEmployee().contract.MAX_NUM_ASSIGNMENTS_WEIGHT;
			this.max_total_string = "Maximum number of assignments";
		}
		if (this.getEmployee().contract.MIN_NUM_ASSIGNMENTS_ON) {
			this.min_total = this.getEmployee().contract.MIN_NUM_ASSIGNMENTS;
			this.cost_min_total = this.getEmployee().contract.MIN_NUM_ASSIGNMENTS_WEIGHT;
			this.min_total_string = "Minimum number of assignments";
		}
		
		// Zero-filled with one slot per unit; no per-number limit is set.
		this.max_pert_nr =  new int[numUnits*numDays];
		this.max_pert_nr_nonevent = new int[numUnits*numDays];
		this.min_pert_nr =  new int[numUnits*numDays];
		this.min_pert_nr_nonevent = new int[numUnits*numDays];
	}

	@Override
	public String humanReadibleString(Violation v) {
		String s = "";
		// Only MAX_TOTAL and MIN_TOTAL produce text; other types give an empty string.
		if (v.getConstraintType()==ConstraintType.MAX_TOTAL) {
			s+="Maximum number of total assignments: ";
			s+=v.getValue();
		}
		if (v.getConstraintType()==ConstraintType.MIN_TOTAL) {
			s+="Minimum number of total assignments: ";
			s+=v.getValue();
		}
		return s;
	}
}
