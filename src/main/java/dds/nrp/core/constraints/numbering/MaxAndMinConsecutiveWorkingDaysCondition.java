/*
 * Gives each unit (a shift type on a day) the number of its day, so every shift on one day shares
 * one number. It sets the contract's maximum and minimum consecutive working-day limits, with
 * their weights, when each is enabled. buildNumbering runs only from the single-argument
 * constructor, after the name is set, and it needs the employee's scheduling period and contract.
 */
package dds.nrp.core.constraints.numbering;

import dds.nrp.core.Employee;

public class MaxAndMinConsecutiveWorkingDaysCondition extends Condition {
	public MaxAndMinConsecutiveWorkingDaysCondition ( String name , Employee e ) {
		super ( name , e );
	}

	public MaxAndMinConsecutiveWorkingDaysCondition ( Employee e ) {
		super ( e );
		this._Name = "MAX AND MIN CONS WORKING DAY";
		this.buildNumbering();
	}

	@Override
	protected void buildNumbering() {
		int numUnits = this.getEmployee().getSchedulingPeriod().shiftTypes.size();
		int numDays = this.getEmployee().getSchedulingPeriod().nrOfDaysInPeriod;
		
		this.numbering = new int [numUnits*numDays];
		// Index i = day*numUnits + shiftType, so dividing by numUnits recovers the day; with 2
		// shift types, unit 5 maps to day 2.
		for (int i = 0 ; i != numDays*numUnits; i++)
			this.numbering[i] = (i/numUnits);

		// Every slot stays zero; this condition sets no per-number limits.
		this.max_pert_nr =  new int[numUnits*numDays];
		this.max_pert_nr_nonevent = new int[numUnits*numDays];
		this.min_pert_nr =  new int[numUnits*numDays];
		this.min_pert_nr_nonevent = new int[numUnits*numDays];
		
		if (this.getEmployee().contract.MAX_CONSECUTIVE_WORKING_DAYS_ON) {
			this.max_consecutive = this.getEmployee().contract.MAX_CONSECUTIVE_WORKING_DAYS;
			this.cost_max_consecutive = this.getEmployee().contract.MAX_CONSECUTIVE_WORKING_DAYS_WEIGHT;
			this.max_consecutive_string = "Maximum number of consecutive working days";
		}
		if (this.getEmployee().contract.MIN_CONSECUTIVE_WORKING_DAYS_ON) {
			this.min_consecutive = this.getEmployee().contract.MIN_CONSECUTIVE_WORKING_DAYS;
			this.cost_min_consecutive = this.getEmployee().contract.MIN_CONSECUTIVE_WORKING_DAYS_WEIGHT;
			this.min_consecutive_string = "Minimum number of consecutive working days";
		}
	}

	@Override
	public String humanReadibleString(Violation v) {
		String s = "";
		// Also gives text for the free-day types, so one method serves every consecutive-type
		// violation; any other type gives an empty string.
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
