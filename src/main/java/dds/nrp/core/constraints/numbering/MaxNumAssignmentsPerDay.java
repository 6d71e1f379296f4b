/*
 * Gives all shift types of one day the same number, one number per day, and sets the per-number
 * maximum to 1 for every day. The contract's weight is added when the single-assignment rule is
 * on. Both constructors mark the condition hard, but only the single-argument one builds the
 * numbering.
 */
package dds.nrp.core.constraints.numbering;

import dds.nrp.core.Employee;

public class MaxNumAssignmentsPerDay extends Condition {
	public MaxNumAssignmentsPerDay ( String name , Employee e ) {
		super ( name , e );
		this.HARD_CONSTRAINT = true;
	}

	public MaxNumAssignmentsPerDay ( Employee e) {
		super ( e );
		this._Name = "SINGLE ASSIGNMENT PER DAY";
		this.buildNumbering();
		// Set after buildNumbering; the build shown here does not read it.
		this.HARD_CONSTRAINT = true;
	}

	@Override
	protected void buildNumbering() {
		int numUnits = this.getEmployee().getSchedulingPeriod().shiftTypes.size();
		int numDays = this.getEmployee().getSchedulingPeriod().nrOfDaysInPeriod;
		
		this.numbering = new int[numUnits*numDays];
		// Sized by day rather than by unit, because the numbers run from 0 to numDays-1.
		this.max_pert_nr =  new int[ numDays];
		this.max_pert_nr_nonevent = new int[numDays];
		this.min_pert_nr =  new int[ numDays];
		this.min_pert_nr_nonevent = new int[numDays];
		
		// Assign every day different index
		int counter = 0;
		for (int i = 0 ; i != numDays ; i++) {
			for (int j = 0 ; j != numUnits; j++)
				numbering[i*numUnits+j] = counter;
			// With 3 shift types, units 6, 7 and 8 share number 2, and max_pert_nr[2] = 1.
			this.max_pert_nr[counter] = 1;
			counter++;
		}

		// Constraints
		if (this.getEmployee().contract.SINGE_ASSIGNMENT_PER_DAY) {
			this.cost_max_pert_nr = this.getEmployee().contract.SINGE_ASSIGNMENT_PER_DAY_WEIGHT;
			this.max_pert_string = "Single assignment per day (pert)";
		}
	}

	@Override
	public String humanReadibleString(Violation v) {
		String s = "";
		s+="Single assignment per day: ";
		s+=v.getValue();
		return s;
	}
}
