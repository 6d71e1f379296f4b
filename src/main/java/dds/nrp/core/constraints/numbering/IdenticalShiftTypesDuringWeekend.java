package dds.nrp.core.constraints.numbering;

import dds.nrp.core.Contract;
import dds.nrp.core.Employee;

/**
 * Each shift type gets its own number per weekend, shared by all days of that weekend; units
 * outside weekends keep Undefined.
 */
public class IdenticalShiftTypesDuringWeekend extends Condition {
	public IdenticalShiftTypesDuringWeekend ( String name, Employee e ) {
		super ( name, e );
	}

	public IdenticalShiftTypesDuringWeekend ( Employee e ) {
		super( e );
		_Name = "IDENTICAL_WEEKENDS";
		this.buildNumbering();
	}

	@Override
	protected void buildNumbering() {
		int numUnits = this.getEmployee().getSchedulingPeriod().shiftTypes.size();
		int numDays = this.getEmployee().getSchedulingPeriod().nrOfDaysInPeriod;

		max_pert_nr = new int[numUnits*numDays];
		max_pert_nr_nonevent = new int[numUnits*numDays];
		min_pert_nr = new int[numUnits*numDays];
		min_pert_nr_nonevent = new int[numUnits*numDays];
		
		int numWeekends = this.getEmployee().getSchedulingPeriod().getNumberOfWeekendsInPeriod();

		int firstSaturday = this.getEmployee().getSchedulingPeriod().FirstSaturday;
		// Units run day-major (index = day*numUnits + shiftType), so 3 shift types and
		// FirstSaturday 5 give begin 15.
		int begin=firstSaturday*numUnits;
		
		// Skip a weekend that starts on the first day of the period
		if (firstSaturday == 0)
			begin=(firstSaturday+7) * numUnits;

		int numDaysInWeekend = 0;
		if (this.getEmployee().contract.WEEKEND_DEFINITION == Contract.WeekendDefinition.SaturdaySunday)
			numDaysInWeekend = 2;
		else if (this.getEmployee().contract.WEEKEND_DEFINITION == Contract.WeekendDefinition.FridaySaturdaySunday) {
			// Friday-start weekends step back one day; the day-0 skip above keeps begin from going
			// negative here.
			begin-=numUnits;
			numDaysInWeekend = 3;
		}
		else if (this.getEmployee().contract.WEEKEND_DEFINITION == Contract.WeekendDefinition.FridaySaturdaySundayMonday){
			begin-=numUnits;
			numDaysInWeekend = 4;
		}
		else if (this.getEmployee().contract.WEEKEND_DEFINITION == Contract.WeekendDefinition.SaturdaySundayMonday){
			numDaysInWeekend = 3;
		}

		//Initialize
		numbering = new int [numUnits*numDays];
		for (int i = 0 ; i != (numUnits*numDays) ; i++) {
			numbering[i]=Undefined;
			max_pert_nr[i] = -1;
			min_pert_nr[i] = -1;
		}
		// Always same shifttypes during weekend?
		if (this.getEmployee().contract.IDENTICAL_SHIFTTYPES_DURING_WEEKEND) {
			// Each shift type of a weekend gets its own number over all days of that weekend
			int getal = 1;
			// Loop over all weekends
			for (int i = 0 ; i != numWeekends ; i++) {
				for (int k = 0 ; k!= numUnits; k++) {
					for (int j = 0 ; j != numDaysInWeekend ; j++) {
						int pos = i*7*numUnits + begin + j*numUnits + k;
						// A weekend day past the period end throws and is dropped, while its
						// earlier days keep their number.
						try {
							numbering[pos] = getal;
						}
						catch (Exception e) {
						}
					}
					min_pert_nr[getal] = numDaysInWeekend;
					getal += 1;
				}
				// Leaves a gap between weekends: with 2 shift types and 2 days, weekend 0 uses 1
				// and 2, weekend 1 starts at 6.
				getal += numDaysInWeekend + 1;
			}
			cost_min_pert_nr = this.getEmployee().contract.IDENTICAL_SHIFTTYPES_DURING_WEEKEND_WEIGHT;
			min_pert_string = "Identical shifttypes during weekend";
		}
	}

	@Override
	public String humanReadibleString(Violation v) {
		String s = "";
		s += "Identical shift types during weekend: ";
		s += v.getValue();
		return s;
	}
	
}
