/*
 * Builds the conditions for the free-days-after-a-night-shift rule when the employee's contract
 * enables it, and returns an empty list otherwise. Days are cut into triples: a night on a
 * triple's first day gets number nr, and any other shift on the next two days gets nr + 1.
 * ScheduleEvaluator then sees a run of two against max_consecutive 1 and charges the contract
 * weight.
 */
package dds.nrp.core.constraints.numbering;

import dds.nrp.core.Employee;
import dds.nrp.core.SchedulingPeriod;
import dds.nrp.core.ShiftType;

import java.util.ArrayList;

public class TwoFreeDaysAfterANightShiftConditionBuilder {
	
	public static ArrayList<Condition> buildCondition(Employee employee, SchedulingPeriod sp, ShiftType night){
		
		ArrayList<Condition> conds = new ArrayList<Condition>(3);
		
		if (!employee.contract.TWO_B_F_W) {
			return conds;
		}

		int numSt = sp.shiftTypes.size();
		int numDays = sp.nrOfDaysInPeriod;

		
		//Two Free Days After a Night Shift 
		//3 Conditions, één per mogelijke startdag van het tripel
		for (int w = 0; w != 3; w++) {
			// The three offsets let every day start a triple in one of the conditions. With 7
			// days, w = 0 covers days 0-2 and 3-5, w = 1 covers 1-3 and 4-6, and w = 2 covers 2-4.
			// A night on day 5 or 6 starts no triple.
			TwoFreeDaysAfterANightShiftCondition c = new TwoFreeDaysAfterANightShiftCondition(employee);
			
			int triplesToDo = (numDays - w) / 3;
			int nr = 0;
			
			for (int i = 0; i != triplesToDo; i++) {
				int day = w + i * 3;
				for (int d = 0; d != 3; d++) {
					for (int j = 0; j != numSt; j++) {
						int pos = (day + d) * numSt + j;
						if (d == 0) {
							if (j == night.index) {
								c.getNumbering()[pos] = nr;						//Nachtdienst op de eerste dag van het tripel
							} else {
								c.getNumbering()[pos] = Condition.Undefined;
							}
						} else {
							if (j != night.index) {
								c.getNumbering()[pos] = nr + 1;					//Andere diensten op de twee volgende dagen
							} else {
								c.getNumbering()[pos] = Condition.Undefined;
							}
						}
					}
				}
				// Stepping by 3 leaves a gap after nr + 1, so the next triple's night never
				// continues this triple's run.
				nr += 3;
			}

			c.max_consecutive = 1;
			c.cost_max_consecutive = employee.contract.TWO_B_F_W_WEIGHT;
			c.max_consecutive_string = "Two free days after a night shift";
			
			conds.add(c);
		}

		
		return conds;
	}

}
