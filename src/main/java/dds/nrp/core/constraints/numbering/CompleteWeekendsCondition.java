/*
 * Numbers each time unit of every weekend in the period for one employee, so that all units of a
 * day share a number and the days of one weekend get consecutive numbers. With COMPLETE_WEEKEND
 * set, min_consecutive equals the weekend length. A run of numbers shorter than a whole weekend is
 * then costed at COMPLETE_WEEKEND_WEIGHT. Units outside weekends stay Undefined.
 */
package dds.nrp.core.constraints.numbering;

import dds.nrp.core.Contract;
import dds.nrp.core.Employee;

/**
 * If an employee works a shift on some day (according to the start date) in a weekend, he or she should work a 
 * shift in every day that is part of the weekend.
 *
 */
public class CompleteWeekendsCondition extends Condition{
	
	/**
	 * Does not build the numbering; the caller must arrange that.
	 */
	public CompleteWeekendsCondition(String name, Employee e) {
		super(name, e);
	}

	public CompleteWeekendsCondition(Employee e) {
		super(e);
		this._Name = "COMPLETE WEEKENDS";
		buildNumbering();
	}

	@Override
	protected void buildNumbering() {
		
		int numUnits = getEmployee().getSchedulingPeriod().shiftTypes.size();
		int numDays = getEmployee().getSchedulingPeriod().nrOfDaysInPeriod;
		// Called before FirstSaturday is read, because its first call runs CalculateFirstDays.
		int numWeekends = getEmployee().getSchedulingPeriod().getNumberOfWeekendsInPeriod();
		int firstSaturday = getEmployee().getSchedulingPeriod().FirstSaturday;
		int begin = (firstSaturday)*numUnits;
		int numDaysInWeekend = 0;
		
		if (this.getEmployee().contract.WEEKEND_DEFINITION == Contract.WeekendDefinition.SaturdaySunday) {
			numDaysInWeekend = 2;
		}
		else if (this.getEmployee().contract.WEEKEND_DEFINITION == Contract.WeekendDefinition.FridaySaturdaySunday) {
			// Weekends that start on Friday begin one day earlier; if the period starts on a
			// Saturday, that Friday lies before day 0 and the bounds check below skips it.
			begin -= numUnits;
			numDaysInWeekend = 3;
		}
		else if (this.getEmployee().contract.WEEKEND_DEFINITION == Contract.WeekendDefinition.FridaySaturdaySundayMonday) {
			begin -= numUnits;
			numDaysInWeekend = 4;
		}
		else if (this.getEmployee().contract.WEEKEND_DEFINITION == Contract.WeekendDefinition.SaturdaySundayMonday) {
			numDaysInWeekend = 3;
		}
			
		// An unknown weekend definition leaves numDaysInWeekend at 0, so no unit gets a number.
		numbering = new int[numUnits*numDays];
		for (int i=0; i!=numUnits*numDays; i++) {
			numbering[i] = Undefined;
		}
		
		int counter = 0;
		for (int i=0; i!=numWeekends; i++)
		{
			for (int j=0; j!=numDaysInWeekend; j++)
			{
				for (int k=0; k!=numUnits; k++)
				{
					// Example: 3 types, firstSaturday=5, so begin=15. Weekend 1, day 1, type 2
					// gives 15+21+3+2 = 41. Weekend days outside the period are left out.
					int pos = begin+i*7*numUnits+j*numUnits+k;
					if (pos >= 0 && pos < this.numbering.length)
						this.numbering[pos] = counter;
				}
				counter++;
			}
			// Skipping two numbers after each weekend keeps the next weekend from continuing the
			// same run.
			counter += 2;
		}
		
		if (this.getEmployee().contract.COMPLETE_WEEKEND) {
			this.min_consecutive = numDaysInWeekend;
			this.cost_min_consecutive = this.getEmployee().contract.COMPLETE_WEEKEND_WEIGHT;
			this.min_consecutive_string = "Incomplete working weekends";
		}
		
		// The per-number arrays stay all zero; this condition sets no per-number limits.
		this.max_pert_nr = new int[numUnits*numDays];
		this.max_pert_nr_nonevent = new int[numUnits*numDays];
		this.min_pert_nr = new int[numUnits*numDays];
		this.min_pert_nr_nonevent = new int[numUnits*numDays];
	}

	@Override
	public String humanReadibleString(Violation violation) {
		String s = "";
    	s += "Incomplete working weekend: ";
    	s += violation.getValue();
    	
		return s;
	}
}
