/*
 * Charges for working more than one shift on the same day. The slots of one day get consecutive
 * numbers, so two shifts worked that day form a run of two, which ScheduleEvaluator measures
 * against a max_consecutive of 1.
 */
package dds.nrp.core.constraints.numbering;

import dds.nrp.core.Employee;

public class SingleAssignmentPerDay extends Condition {
	
	public SingleAssignmentPerDay(String name, Employee e) {
		super(name, e);
		HARD_CONSTRAINT = true;
	}
	
	public SingleAssignmentPerDay(Employee e)
	{
		super(e);
		this._Name = "SINGLE ASSIGNMENT PER DAY";
		buildNumbering();
		// The name-only constructor builds no numbering; only this one does. Both constructors
		// mark the condition as hard.
		HARD_CONSTRAINT = true;
	}
	
	@Override
	protected void buildNumbering() {
		int numUnits = this.getEmployee().getSchedulingPeriod().shiftTypes.size();
		int numDays = this.getEmployee().getSchedulingPeriod().nrOfDaysInPeriod;		
		
		this.numbering = new int[numUnits * numDays];
		this.max_pert_nr = new int[numDays];
		this.max_pert_nr_nonevent = new int[numDays];
		this.min_pert_nr = new int[numDays];
		this.min_pert_nr_nonevent = new int[numDays];

		int counter = 0;
		// With 3 shift types, day 0 gets 0, 1, 2 and day 1 gets 5, 6, 7. Working the last shift of
		// day 0 and the first of day 1 gives 2 then 5, which the evaluator treats as a broken run
		// and not as a consecutive pair.
		for (int i = 0; i != numDays; i++) {
			for (int j = 0; j != numUnits; j++) {
				this.numbering[i * numUnits + j] = counter;
				counter++;
			}
			// gat tussen dagen zodat reeksen niet over de daggrens doorlopen
			counter += 2;
		}
		
		//NOW SET parameters for the superclass
		if(this.getEmployee().contract.SINGE_ASSIGNMENT_PER_DAY)
		{	
			this.max_consecutive = 1;
			this.cost_max_consecutive = this.getEmployee().contract.SINGE_ASSIGNMENT_PER_DAY_WEIGHT;
			this.max_consecutive_string = "Single assignment per day";
		}

	}
	@Override
	public String humanReadibleString(Violation violation) {
		String s = "";
		s += "Single assignment per day: ";
		s += violation.getValue();
		return s;
	}
}
