/*
 * Maps every unit (one shift type on one day) of an employee's scheduling period to the index of
 * its day. It also copies the contract's consecutive working-day and free-day limits and weights
 * into the inherited condition fields, each only when its flag is on. Units are laid out day by
 * day, so unit index = day*numShiftTypes + shiftType, and all shift types of one day share a
 * number. Building happens inside the single-argument constructor; the named constructor leaves it
 * out.
 */
package dds.nrp.core.constraints.numbering;

import dds.nrp.core.Employee;

public class MaxAndMinConsCondition extends Condition {
	/**
	 * Does not call buildNumbering, so this constructor sets neither the numbering, the limits nor
	 * the pert arrays.
	 */
	public MaxAndMinConsCondition ( String name, Employee e ) {
		super ( name , e );
	}

	public MaxAndMinConsCondition ( Employee e ) {
		super ( e );
		_Name = "MAX AND MIN CONS DAY";
		// The name is set before buildNumbering, which reads the employee's scheduling period and
		// contract, so the employee must already carry both.
		this.buildNumbering();
	}

	@Override
	protected void buildNumbering() {
		int numUnits = this.getEmployee().getSchedulingPeriod().shiftTypes.size();
		int numDays = this.getEmployee().getSchedulingPeriod().nrOfDaysInPeriod;
		
		numbering = new int [numUnits*numDays];
		// Integer division recovers the day: with 3 shift types, units 0 to 2 get 0, units 3 to 5
		// get 1, and unit 7 gets 7/3 = 2.
		for (int i = 0 ; i != numDays*numUnits; i++)
			numbering[i] = (i/numUnits);
		
		// Each limit is copied only when its flag is on; otherwise the field keeps the value it
		// already has in the superclass.
		if (this.getEmployee().contract.MAX_CONSECUTIVE_WORKING_DAYS_ON) {
			max_consecutive = this.getEmployee().contract.MAX_CONSECUTIVE_WORKING_DAYS;
			cost_max_consecutive = this.getEmployee().contract.MAX_CONSECUTIVE_WORKING_DAYS_WEIGHT;
			max_consecutive_string = "Maximum number of consecutive working days";
		}
		if (this.getEmployee().contract.MIN_CONSECUTIVE_WORKING_DAYS_ON){
			min_consecutive = this.getEmployee().contract.MIN_CONSECUTIVE_WORKING_DAYS;
			cost_min_consecutive = this.getEmployee().contract.MIN_CONSECUTIVE_WORKING_DAYS_WEIGHT;
			min_consecutive_string = "Minimum number of consecutive working days";
		}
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
		
		// Zero-filled arrays with one slot per unit, so this condition sets no per-number pert
		// limits.
		this.max_pert_nr =  new int[numUnits*numDays];
		this.max_pert_nr_nonevent = new int[numUnits*numDays];
		this.min_pert_nr =  new int[numUnits*numDays];
		this.min_pert_nr_nonevent = new int[numUnits*numDays];
	}

	@Override
	public String humanReadibleString(Violation v) {
		String s = "";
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
