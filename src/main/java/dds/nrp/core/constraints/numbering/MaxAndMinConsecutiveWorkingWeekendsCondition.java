/*
 * Numbers the units of each weekend in the period with a weekend counter, so every shift type on
 * every day of one weekend shares a number, while units outside weekends stay Undefined. It then
 * copies the contract's minimum and maximum consecutive working-weekend limits and weights. The
 * start unit comes from the period's first Saturday and moves back a day for the Friday-based
 * definitions. The weekend length, 2 to 4 days, comes from the contract's weekend definition, and
 * weekend i starts 7*numUnits units after weekend i-1.
 */
package dds.nrp.core.constraints.numbering;

import dds.nrp.core.Contract;
import dds.nrp.core.Employee;

public class MaxAndMinConsecutiveWorkingWeekendsCondition extends Condition {
	public MaxAndMinConsecutiveWorkingWeekendsCondition ( String name, Employee e ) {
		super ( name, e );
	}

	public MaxAndMinConsecutiveWorkingWeekendsCondition ( Employee employee ){
		super( employee );
		this._Name = "CONSECUTIVE WORKING WEEKENDS";
		this.buildNumbering();
	}

	@Override
	protected void buildNumbering() {
		int numUnits = this.getEmployee().getSchedulingPeriod().shiftTypes.size();
		int numDays = this.getEmployee().getSchedulingPeriod().nrOfDaysInPeriod;
		
		int numWeekends = this.getEmployee().getSchedulingPeriod().getNumberOfWeekendsInPeriod();

		int firstSaturday = this.getEmployee().getSchedulingPeriod().FirstSaturday;
		// begin is a unit index, not a day: with 2 shift types and FirstSaturday 5, begin is 10,
		// the unit of Saturday's first shift.
		int begin=firstSaturday*numUnits;
		
		// Skip a weekend that starts on the first day of the period
		if (firstSaturday == 0)
			begin=(firstSaturday+7) * numUnits;

		// Stays 0 when the definition matches none of the four cases, and then no unit receives a
		// weekend number.
		int numDaysInWeekend = 0;
		if (this.getEmployee().contract.WEEKEND_DEFINITION == Contract.WeekendDefinition.SaturdaySunday)
			numDaysInWeekend = 2;
		else if (this.getEmployee().contract.WEEKEND_DEFINITION == Contract.WeekendDefinition.FridaySaturdaySunday) {
			// Moves the start one day earlier so Friday is included; with 2 shift types, 10
			// becomes 8.
			begin-=numUnits;
			numDaysInWeekend = 3;
		}
		else if (this.getEmployee().contract.WEEKEND_DEFINITION == Contract.WeekendDefinition.FridaySaturdaySundayMonday){
			begin-=numUnits;
			numDaysInWeekend = 4;
		}
		else if (this.getEmployee().contract.WEEKEND_DEFINITION == Contract.WeekendDefinition.SaturdaySundayMonday){
			// Starts on Saturday, like SaturdaySunday, and runs one day further.
			numDaysInWeekend = 3;
		}

		//Initialize
		this.numbering = new int [numUnits*numDays];
		for (int i = 0 ; i != (numUnits*numDays) ; i++)
			this.numbering[i] = Undefined;
		
		// Weekends are numbered 0, 1, 2 and so on, in order; the counter moves on once per weekend
		// even when some of that weekend's days are clipped.
		int counter = 0;
		for (int i = 0 ; i != numWeekends ; i++) {
			for (int j = 0 ; j != numDaysInWeekend ; j++)
				for (int k = 0 ; k != numUnits; k++) {
					// Weekend days past the period end are left out. With 2 shift types and
					// begin 12, weekend 1, day 1, shift 0 is 12+14+2 = 28.
					int pos = begin + i*7*numUnits+j*numUnits+k;
					if (pos < this.numbering.length)
						this.numbering[pos] = counter;
				}
			counter++;
		}

		// Constraints
		
		// Minimum consecutive working weekends
		if (this.getEmployee().contract.MIN_CONSECUTIVE_WORKING_WEEKENDS_ON) {
			this.min_consecutive =this.getEmployee().contract.MIN_CONSECUTIVE_WORKING_WEEKENDS; 
			this.cost_min_consecutive = this.getEmployee().contract.MIN_CONSECUTIVE_WORKING_WEEKENDS_WEIGHT;
			this.min_consecutive_string = "Minimum consecutive working weekends";
		}
		
		if (this.getEmployee().contract.MAX_CONSECUTIVE_WORKING_WEEKENDS_ON) {
			this.max_consecutive = this.getEmployee().contract.MAX_CONSECUTIVE_WORKING_WEEKENDS;
			this.cost_max_consecutive = this.getEmployee().contract.MAX_CONSECUTIVE_WORKING_WEEKENDS_WEIGHT;
			this.max_consecutive_string = "Maximum consecutive working weekends";
		}	

		// Zero-filled with one slot per unit, so no per-number limit is set.
		this.max_pert_nr =  new int[numUnits*numDays];
		this.max_pert_nr_nonevent = new int[numUnits*numDays];
		this.min_pert_nr =  new int[numUnits*numDays];
		this.min_pert_nr_nonevent = new int[numUnits*numDays];
	}

	@Override
	public String humanReadibleString(Violation v) {
		// Every violation gets the same label, whatever its constraint type.
		String s = "";
		s += "Incomplete working weekend: ";
		s += v.getValue();
		return s;
	}
}
