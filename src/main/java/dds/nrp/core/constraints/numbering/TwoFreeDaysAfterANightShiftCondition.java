/*
 * Holds a numbering for the rule of two free days after a night shift, and that numbering starts
 * empty. buildNumbering marks the first numSt * numDays entries, one per shift type per day, as
 * Undefined. TwoFreeDaysAfterANightShiftConditionBuilder then writes the night and follow-up
 * numbers into it and sets the run limit.
 */
package dds.nrp.core.constraints.numbering;

import dds.nrp.core.Employee;

public class TwoFreeDaysAfterANightShiftCondition extends Condition {
	
	public TwoFreeDaysAfterANightShiftCondition(Employee e) {
		super(e);
		
		buildNumbering();
	}

	public TwoFreeDaysAfterANightShiftCondition(String name, Employee e) {
		super(name, e);
		
		buildNumbering();
	}
	
	/**
	 * For manual construction with a given numbering.  
	 */
	public TwoFreeDaysAfterANightShiftCondition(String name, Employee e, int[] numbering) {
		this(name, e);
		
		// Replaces the array built by the delegated constructor, so the supplied array is the one
		// used from here on.
		this.numbering = numbering;
	}

	@Override
	protected void buildNumbering() {
		int numSt = this.getEmployee().getSchedulingPeriod().shiftTypes.size();
		int numDays = this.getEmployee().getSchedulingPeriod().nrOfDaysInPeriod;		
		int numUnits = numSt * numDays;
		
		this.numbering = new int[numUnits * numDays];
		
		for (int i = 0; i != numUnits; i++) {
			this.numbering[i] = Undefined;			
		}

		this.max_pert_nr = new int[numUnits * numDays];
		this.max_pert_nr_nonevent = new int[numUnits * numDays];
		this.min_pert_nr = new int[numUnits * numDays];
		this.min_pert_nr_nonevent = new int[numUnits * numDays];
	}

	@Override
	public String humanReadibleString(Violation violation) {
		return null;
	}
}
