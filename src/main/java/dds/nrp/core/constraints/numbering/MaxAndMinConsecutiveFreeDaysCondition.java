/*
 * Numbers each unit of the period by its day, so all shift types of one day share a number. It
 * copies only the contract's maximum and minimum consecutive free-day limits and weights. It also
 * sets the history number one before the first day and the future number one past the last day.
 * The single-argument constructor builds everything; the named one builds nothing.
 */
package dds.nrp.core.constraints.numbering;

import dds.nrp.core.Employee;

public class MaxAndMinConsecutiveFreeDaysCondition extends Condition {
	public MaxAndMinConsecutiveFreeDaysCondition ( String name , Employee e ) {
		super ( name , e );
	}

	public MaxAndMinConsecutiveFreeDaysCondition ( Employee e ) {
		super ( e );
		_Name = "MAX AND MIN CONS FREE DAY";
		this.buildNumbering();
	}

	@Override
	protected void buildNumbering() {
		int numUnits = this.getEmployee().getSchedulingPeriod().shiftTypes.size();
		int numDays = this.getEmployee().getSchedulingPeriod().nrOfDaysInPeriod;

		numbering = new int [numUnits*numDays];
		
		for (int i = 0 ; i != numDays*numUnits; i++)
			numbering[i] = (i/numUnits);
		
		// Day numbers run from 0 to numDays-1, so -1 lies just before the first day and numDays
		// lies just after the last one.
		last_nr_history = -1;
		future_nr = numDays;
		
		// Left zero in every slot, so no per-number limit is set here.
		this.max_pert_nr =  new int[numUnits*numDays];
		this.max_pert_nr_nonevent = new int[numUnits*numDays];
		this.min_pert_nr =  new int[numUnits*numDays];
		this.min_pert_nr_nonevent = new int[numUnits*numDays];
		
		if (this.getEmployee().contract.MAX_CONSECUTIVE_FREE_DAYS_ON) {
			max_between = this.getEmployee().contract.MAX_CONSECUTIVE_FREE_DAYS;
			cost_max_between = this.getEmployee().contract.MAX_CONSECUTIVE_FREE_DAYS_WEIGHT;
			max_between_string = "Maximum number of consecutive free days";
		}
		if (this.getEmployee().contract.MIN_CONSECUTIVE_FREE_DAYS_ON) {
			min_between = this.getEmployee().contract.MIN_CONSECUTIVE_FREE_DAYS;
			cost_min_between = this.getEmployee().contract.MIN_CONSECUTIVE_FREE_DAYS_WEIGHT;
			min_between_string = "Minimum number of consecutive free days";
		}
	}

	@Override
	public String humanReadibleString(Violation v) {
		String s = "";
		// Gives text for the working-day types as well as the free-day ones; a violation of any
		// other type yields an empty string.
		if (v.getConstraintType()==ConstraintType.MAX_CONSECUTIVE) {
			s+="Maximum number of consecutive working days: ";
			s+=v.getValue();
		}
		if (v.getConstraintType()==ConstraintType.MIN_CONSECUTIVE) {
			s+="Minimum number of consecutive working days: ";
			s+=v.getValue();
		}
		if (v.getConstraintType()==ConstraintType.MAX_BETWEEN) {
			s+="Maximum number of consecutive free days: ";
			s+=v.getValue();
		}
		if (v.getConstraintType()==ConstraintType.MIN_BETWEEN) {
			s+="Minimum number of consecutive free days: ";
			s+=v.getValue();
		}
		return s;
	}
}
