/*
 * Turns each of an employee's contract patterns into numbering conditions, with one int per
 * day-and-shift-type slot laid out as day*numShiftTypes+shiftIndex. buildPatternCondition reads
 * the entry types of the pattern's first two entries and the first entry's day, then hands the
 * pattern to one builder. A day of -1 selects an _Any builder, which places the pattern window at
 * every possible start day. Any other day selects a _Fixed builder, which places the window once
 * per week on that weekday. Each builder marks the window's slots in new PatternCondition
 * numbering arrays, then sets a limit, a cost taken from the pattern weight, and a label built
 * from the entries.
 */
package dds.nrp.core.constraints.numbering;

import dds.nrp.core.Employee;
import dds.nrp.core.Pattern;
import dds.nrp.core.Pattern.PatternEntryType;
import dds.nrp.core.SchedulingPeriod;
import dds.nrp.core.ShiftType;

import java.util.ArrayList;
import java.util.Calendar;

public class PatternConditionBuilder {

	public PatternConditionBuilder() {

	}

	/**
	 * Reads entries 0 and 1 of every pattern, so each pattern must hold at least two entries;
	 * conditions from all builders are appended to one list in pattern order.
	 */
	public static ArrayList<Condition> buildPatternCondition(Employee employee, SchedulingPeriod sp) {
		ArrayList<Condition> conditions = new ArrayList<Condition>(10);

		for(Pattern p: employee.contract.patterns) {
			// First Pattern Entry:
			Pattern.PatternEntry firstPE = p.getPatternEntry(0);
			Pattern.PatternEntry secondPE = p.getPatternEntry(1);

			if(firstPE.entryType==PatternEntryType.Specific) {
				if(secondPE.entryType== PatternEntryType.Specific) {
					// St St ... 
					if(firstPE.day==-1) {
						// A day of -1 means no fixed weekday, so the _Any variant covers every
						// offset instead of one weekday per week.
						conditions.addAll(buildSTSTST_Any(employee, p, sp));
					} else {
						// Fixed day of week
						conditions.addAll(buildSTSTST_Fixed(employee, p, sp));					
					}
				} else if(secondPE.entryType==PatternEntryType.Any) {
					int day = firstPE.day;
				} else if(secondPE.entryType==PatternEntryType.None) {
					// STF

					if(firstPE.day==-1) {
						conditions.addAll(buildSTFF_Any(employee, p, sp));

					} else {
						// STF Fixed Day
						conditions.addAll(buildSTFF_Fixed(employee, p, sp));
					}
				}
			}else if(firstPE.entryType==PatternEntryType.Any) {
				if(secondPE.entryType==PatternEntryType.Specific) {

				} else if(secondPE.entryType==PatternEntryType.Any) {

				} else if(secondPE.entryType==PatternEntryType.None) {
					if(firstPE.day==-1) {
						conditions.addAll(buildWFF_Any(employee, p, sp));
					}else {
						// WFF fixed day
						conditions.addAll(buildWFF_Fixed(employee, p, sp));
					}
				}
			}else if(firstPE.entryType==PatternEntryType.None) {

				if(secondPE.entryType==PatternEntryType.Specific) {

				} else if(secondPE.entryType==PatternEntryType.Any) {
					if(firstPE.day==-1) {
						conditions.addAll(buildFWW_Any(employee, p, sp));
					}else {
						// FWW with fixed
						conditions.addAll(buildFWW_Fixed(employee, p, sp));
					}
				} else if(secondPE.entryType==PatternEntryType.None) {

				}
			}
		}
		return conditions;
	}


	/**
	 * Builds one condition per start day. In each one, only the first entry's shift-type slot on
	 * the start day gets number 0, and every slot on each later day of the window gets 1;
	 * future_nr is 2, min_consecutive is 2 and the cost is the pattern weight.
	 */
	public static ArrayList<Condition> buildSTFF_Any(Employee employee, Pattern p, SchedulingPeriod sp) {

		ArrayList<Condition> conds = new ArrayList<Condition>(10);

		Pattern.PatternEntry first = p.getPatternEntry(0);

		int numSt = sp.shiftTypes.size();
		int numDays = sp.nrOfDaysInPeriod;

		// one condition per possible starting day
		int nbNumbs = numDays - (p.getLength()-1);

		// Joins the entries' ShiftType strings with dashes for the condition's label.
		String patternStr = first.ShiftType;
		for(int i=1;i!=p.getLength();i++) {
			patternStr+="-"+p.getPatternEntry(i).ShiftType;
		}


		// With 28 days and a pattern of length 3, nbNumbs is 28-2 = 26, so windows start on days 0
		// to 25 and the last one ends on day 27, the period's final day.
		for(int w=0;w!=nbNumbs;w++) {
			Condition c = new PatternCondition( "Unwanted Pattern: " , employee);
			int counter = 0;
			int dayPos = w;			
			int pos = dayPos*numSt;
			ShiftType st = sp.shiftTypes.get(first.ShiftType);

			// Example: with 4 shift types, start day 3 and first shift index 2, the slot is 3*4+2
			// = 14; the earlier value of pos is overwritten here.
			pos = dayPos*numSt + st.index;

			c.getNumbering()[pos] = counter;

			for(int i=1;i!=p.getLength();i++) {
				dayPos++;
				// All shift types of the later days get number 1, whichever shift is worked on
				// them.
				for(int stI = 0;stI!=numSt;stI++) {
					pos = dayPos*numSt + stI;
					c.getNumbering()[pos] = counter+1;
				}  
			}
			
			c.future_nr = counter+2;
			c.min_consecutive = 2;
			c.cost_min_consecutive = p.weight;
			c.min_consecutive_string = "Unwanted pattern: " + patternStr;
			conds.add(c);
		}

		return conds;
	}

	/**
	 * Uses the same numbering as buildSTFF_Any, but windows start only on the first entry's
	 * weekday, once in each week of the period.
	 */
	private static ArrayList<Condition> buildSTFF_Fixed(Employee employee, Pattern p, SchedulingPeriod sp) {
		ArrayList<Condition> conds = new ArrayList<Condition>(10);
		Pattern.PatternEntry first = p.getPatternEntry(0);


		int numSt = sp.shiftTypes.size();
		String patternStr = first.ShiftType;
		for(int i=1;i!=p.getLength();i++) {
			patternStr+="-"+p.getPatternEntry(i).ShiftType;
		}

// dayPosFirst stays -1 if first.day matches none of the seven Calendar day constants.
int dayPosFirst = -1;
if(first.day==Calendar.MONDAY) {
	dayPosFirst = sp.FirstMonday;

} else if(first.day==Calendar.TUESDAY) {
	dayPosFirst = sp.FirstTuesday;

} else if(first.day==Calendar.WEDNESDAY) {
	dayPosFirst = sp.FirstWednesday;

} else if(first.day==Calendar.THURSDAY) {
	dayPosFirst = sp.FirstThursday;

} else if(first.day==Calendar.FRIDAY) {
	dayPosFirst = sp.FirstFriday;

} else if(first.day==Calendar.SATURDAY) {
	dayPosFirst = sp.FirstSaturday;


} else if(first.day==Calendar.SUNDAY) {
	dayPosFirst = sp.FirstSunday;

}

for(int j=0;j!=sp.getNumWeeksInPeriod();j++) {
	// Example: if the weekday first falls on day 2, weeks j = 0, 1, 2 start on days 2, 9 and 16; a
	// start of day 26 with length 3 ends past a 28-day period, so that week is skipped.
	int dayPos = dayPosFirst+j*7;
	// A week whose window runs past the period is skipped.
	if(dayPos+p.getLength()>sp.nrOfDaysInPeriod) {
		continue;
	}

	Condition c = new PatternCondition( "Unwanted Pattern: " , employee);
	int counter = 0;
	int pos = dayPos*numSt;
	ShiftType st = sp.shiftTypes.get(first.ShiftType);

	pos = dayPos*numSt + st.index; 


	c.getNumbering()[pos] = counter;

	for(int i=1;i!=p.getLength();i++) {
		dayPos++;
		for(int stI = 0;stI!=numSt;stI++) {
			pos = dayPos*numSt + stI;
			c.getNumbering()[pos] = counter+1;
		}  
	}

	c.future_nr = counter+2;
	c.min_consecutive = 2;
	c.cost_min_consecutive = p.weight;
	c.min_consecutive_string = "Unwanted pattern: " + patternStr;
	conds.add(c);
}

return conds;

	}

	/**
	 * Works like buildSTFF_Any, except that every slot of the start day gets 0 rather than one
	 * shift type's slot; all slots of the following days then get 1.
	 */
	public static ArrayList<Condition> buildWFF_Any(Employee employee, Pattern p, SchedulingPeriod sp) {

		ArrayList<Condition> conds = new ArrayList<Condition>(10);

		Pattern.PatternEntry first = p.getPatternEntry(0);

		int numSt = sp.shiftTypes.size();
		int numDays = sp.nrOfDaysInPeriod;
		int nbNumbs = numDays - (p.getLength()-1);


	    String patternStr = first.ShiftType;
			for(int i=1;i!=p.getLength();i++) {
				patternStr+="-"+p.getPatternEntry(i).ShiftType;
			}

		
		for(int w=0;w!=nbNumbs;w++) {
			Condition c = new PatternCondition( "Unwanted Pattern: " , employee);
			int counter = 0;
			int dayPos = w;
			int pos = dayPos*numSt;
			for(int k=0;k!=numSt;k++) {

				pos = dayPos*numSt + k;
				c.getNumbering()[pos] = counter;

			}
			
			// Day Off for the rest:
			for(int i=1;i!=p.getLength();i++) {

				for(int k=0;k!=numSt;k++) {
					// (dayPos+i) addresses the i-th following day directly; with 3 shift types,
					// start day 5 and i = 1, the slots are 18, 19 and 20.
					pos = (dayPos+i)*numSt + k;
					c.getNumbering()[pos] = counter+1;
				}
			
			}

			c.future_nr = counter +2;
			
			c.min_consecutive = 2;
			c.cost_min_consecutive = p.weight;
			c.min_consecutive_string = "Unwanted pattern: " + patternStr;
			conds.add(c);
		}


		return conds;
	}

	/**
	 * The weekly form of buildWFF_Any: one condition for each week whose window fits, starting on
	 * the first entry's weekday.
	 */
	public static ArrayList<Condition> buildWFF_Fixed(Employee employee, Pattern p, SchedulingPeriod sp) {

		ArrayList<Condition> conds = new ArrayList<Condition>(10);

		Pattern.PatternEntry first = p.getPatternEntry(0);

		int numSt = sp.shiftTypes.size();


		String patternStr = first.ShiftType;
		for(int i=1;i!=p.getLength();i++) {
			patternStr+="-"+p.getPatternEntry(i).ShiftType;
		}

		
		int dayPosFirst = -1;
		if(first.day==Calendar.MONDAY) {
			dayPosFirst = sp.FirstMonday;

		} else if(first.day==Calendar.TUESDAY) {
			dayPosFirst = sp.FirstTuesday;

		} else if(first.day==Calendar.WEDNESDAY) {
			dayPosFirst = sp.FirstWednesday;

		} else if(first.day==Calendar.THURSDAY) {
			dayPosFirst = sp.FirstThursday;

		} else if(first.day==Calendar.FRIDAY) {
			dayPosFirst = sp.FirstFriday;

		} else if(first.day==Calendar.SATURDAY) {
			dayPosFirst = sp.FirstSaturday;


		} else if(first.day==Calendar.SUNDAY) {
			dayPosFirst = sp.FirstSunday;

		}


		for(int j=0;j!=sp.getNumWeeksInPeriod();j++) {

			int dayPos = dayPosFirst+j*7;
			// A week whose window runs past the period is skipped.
			if(dayPos+p.getLength()>sp.nrOfDaysInPeriod) {
				continue;
			}

			Condition c = new PatternCondition( "Unwanted Pattern: " , employee);
			int counter = 0;
			int pos = dayPos*numSt;
			for(int k=0;k!=numSt;k++) {

				pos = dayPos*numSt + k; 
				c.getNumbering()[pos] = counter;

			}

			// Day Off for the rest:
			for(int i=1;i!=p.getLength();i++) {

				for(int k=0;k!=numSt;k++) {
					pos = (dayPos+i)*numSt + k;
					c.getNumbering()[pos] = counter+1;
				}

			}

			c.future_nr = counter+2;
			c.min_consecutive = 2;
			c.cost_min_consecutive = p.weight;
			c.min_consecutive_string = "Unwanted pattern: " + patternStr;
			conds.add(c);
		}


		return conds;
	}


	/**
	 * Builds one condition per start day: every slot of the start day gets 3 and every slot of the
	 * following days gets 4. It sets last_nr_history to 0 and uses a max_between limit of 2 at the
	 * pattern weight, where the other builders use a consecutive-run limit.
	 */
	public static ArrayList<Condition> buildFWW_Any(Employee employee, Pattern p, SchedulingPeriod sp) {

		ArrayList<Condition> conds = new ArrayList<Condition>(10);

		Pattern.PatternEntry first = p.getPatternEntry(0);

		int numSt = sp.shiftTypes.size();
		int numDays = sp.nrOfDaysInPeriod;
		int nbNumbs = numDays - (p.getLength()-1);


	    String patternStr = first.ShiftType;
			for(int i=1;i!=p.getLength();i++) {
				patternStr+="-"+p.getPatternEntry(i).ShiftType;
			}

		
		for(int w=0;w!=nbNumbs;w++) {
			Condition c = new PatternCondition( "Unwanted Pattern: " , employee);
			c.last_nr_history = 0;
			int dayPos = w;
			int pos = dayPos*numSt;
			for(int k=0;k!=numSt;k++) {

				pos = dayPos*numSt + k;
				c.getNumbering()[pos] = 3;

			}
			
			// Any shift for the rest:
			for(int i=1;i!=p.getLength();i++) {

				for(int k=0;k!=numSt;k++) {
					pos = (dayPos+i)*numSt + k;
					c.getNumbering()[pos] = 4;
				}
			
			}

			c.max_between= 2;
			c.cost_max_between = p.weight;
			c.max_between_string = "Unwanted pattern: " + patternStr;
			conds.add(c);
		}


		return conds;
	}

	/**
	 * The weekly form of buildFWW_Any; its label gives each entry as Any or None with a weekday
	 * name, for example None(Friday)-Any(Saturday)-Any(Sunday).
	 */
	public static ArrayList<Condition> buildFWW_Fixed(Employee employee, Pattern p, SchedulingPeriod sp) {

		ArrayList<Condition> conds = new ArrayList<Condition>(10);

		Pattern.PatternEntry first = p.getPatternEntry(0);

		int numSt = sp.shiftTypes.size();

		String patternStr = "";
		// Any entry type other than Any is written as None, Specific included.
		if(first.entryType==PatternEntryType.Any) {
			patternStr += "Any";
		} else {
			patternStr += "None";
		}
		patternStr += "("+dayStr(first.day)+")";

		for(int i=1;i!=p.getLength();i++) {
			String pStr = "";
			if(p.getPatternEntry(i).entryType==PatternEntryType.Any) {
				pStr = "Any";
			} else {
				pStr += "None";
			}
			pStr += "("+dayStr(p.getPatternEntry(i).day)+")";
			patternStr +="-"+pStr;
		}

		int dayPosFirst = -1;

		// Called before the First* day fields are read below.
		sp.CalculateFirstDays();

		if(first.day==Calendar.MONDAY) {
			dayPosFirst = sp.FirstMonday;

		} else if(first.day==Calendar.TUESDAY) {
			dayPosFirst = sp.FirstTuesday;

		} else if(first.day==Calendar.WEDNESDAY) {
			dayPosFirst = sp.FirstWednesday;

		} else if(first.day==Calendar.THURSDAY) {
			dayPosFirst = sp.FirstThursday;

		} else if(first.day==Calendar.FRIDAY) {
			dayPosFirst = sp.FirstFriday;

		} else if(first.day==Calendar.SATURDAY) {
			dayPosFirst = sp.FirstSaturday;


		} else if(first.day==Calendar.SUNDAY) {
			dayPosFirst = sp.FirstSunday;

		}


		for(int j=0;j!=sp.getNumWeeksInPeriod();j++) {

			// Example: in a 28-day period, dayPos 26 with pattern length 3 gives 26+3 = 29, which
			// is more than 28, so that week adds no condition.
			int dayPos = dayPosFirst+j*7;

			// Weeks whose window runs past the period are skipped.
			if(dayPos+p.getLength()<=sp.nrOfDaysInPeriod) {
				
				Condition c = new PatternCondition( "Unwanted Pattern: " , employee);
				c.last_nr_history = 0;
				int pos = dayPos*numSt;
				for(int k=0;k!=numSt;k++) {

					pos = dayPos*numSt + k;
					c.getNumbering()[pos] = 3;

				}

				// Any shift for the rest:
				for(int i=1;i!=p.getLength();i++) {

					for(int k=0;k!=numSt;k++) {
						pos = (dayPos+i)*numSt + k;
						c.getNumbering()[pos] = 4;
					}

				}

				c.max_between= 2;
				c.cost_max_between = p.weight;
				c.max_between_string = "Unwanted pattern: " + patternStr;
				conds.add(c);

			} 

		}


		return conds;
	}

	/**
	 * Builds as many conditions as the pattern is long, one per offset w. Each condition tiles the
	 * period with back-to-back windows starting at w, w+len, w+2*len and so on, so every start day
	 * whose window fits falls in exactly one condition.
	 */
	private static ArrayList<Condition> buildSTSTST_Any(Employee e, Pattern p, SchedulingPeriod sp) {
		Pattern.PatternEntry first = p.getPatternEntry(0);
		ShiftType firstSt = sp.shiftTypes.get(first.ShiftType);

		int numSt = sp.shiftTypes.size();
		int numDays = sp.nrOfDaysInPeriod;

	    String patternStr = first.ShiftType;
			for(int i=1;i!=p.getLength();i++) {
				patternStr+="-"+p.getPatternEntry(i).ShiftType;
			}

		int nbNumbs = p.getLength();
		ArrayList<Condition> conds = new ArrayList<Condition>(nbNumbs);
		for(int w=0;w!=nbNumbs;w++) {
			Condition c = new PatternCondition( "Unwanted Pattern: " , e);
			int counter = 0;
			// Example with 28 days, length 3 and w = 1: 27/3 = 9 windows fit, starting on days 1,
			// 4, ..., 25, and the last one ends on day 27.
			for(int j=0;j!=calculateNrOfFills(numDays-w, nbNumbs);j++) {
				int dayPos = w + j*nbNumbs;
				int pos = dayPos*numSt+firstSt.index;
				// The first entry gets counter and each later entry gets its own shift type's slot
				// with the next number, so the first window gets 0, 1, 2; the gap step then moves
				// counter from 2 to 4, leaving 3 unused.
				c.getNumbering()[pos] = counter;
				for(int i=1;i!=p.getLength();i++) {
					Pattern.PatternEntry pe = p.getPatternEntry(i);
					ShiftType st = sp.shiftTypes.get(pe.ShiftType);
					pos = (dayPos+i)*numSt+st.index;
					c.getNumbering()[pos] = (++counter);
				}
				// leave a gap so successive occurrences are not consecutive
				counter+=2;
			}

			// The limit is one less than the run of consecutive numbers that a full window
			// carries.
			c.max_consecutive = p.getLength()-1;
			c.cost_max_consecutive = p.weight;
			c.max_consecutive_string = "Unwanted pattern: "+patternStr;
			conds.add(c);
		}

		return conds;
	}


	/**
	 * Builds a single condition covering all weeks; each fitting window on the first entry's
	 * weekday gets its own run of consecutive numbers.
	 */
	private static ArrayList<Condition> buildSTSTST_Fixed(Employee e, Pattern p, SchedulingPeriod sp) {
		Pattern.PatternEntry first = p.getPatternEntry(0);

		int numSt = sp.shiftTypes.size();

		Condition c = new PatternCondition( "Unwanted Pattern: " , e);
		
		int dayPosFirst = -1;
		ShiftType firstSt = sp.shiftTypes.get(first.ShiftType);
		if(first.day==Calendar.MONDAY) {
			dayPosFirst = sp.FirstMonday;

		} else if(first.day==Calendar.TUESDAY) {
			dayPosFirst = sp.FirstTuesday;

		} else if(first.day==Calendar.WEDNESDAY) {
			dayPosFirst = sp.FirstWednesday;

		} else if(first.day==Calendar.THURSDAY) {
			dayPosFirst = sp.FirstThursday;

		} else if(first.day==Calendar.FRIDAY) {
			dayPosFirst = sp.FirstFriday;

		} else if(first.day==Calendar.SATURDAY) {
			dayPosFirst = sp.FirstSaturday;


		} else if(first.day==Calendar.SUNDAY) {
			dayPosFirst = sp.FirstSunday;

		}

		// The label starts with the ShiftType label; the other entries' labels are appended only
		// during the pass where j is 0.
		String patternStr = firstSt.label;

		int counter = 0;
		for(int j=0;j!=sp.getNumWeeksInPeriod();j++) {
			int dayPos = dayPosFirst + j*7;
			// A week whose window runs past the period is skipped.
			if(dayPos+p.getLength()>sp.nrOfDaysInPeriod) {
				continue;
			}

			int pos = dayPos*numSt+firstSt.index;
			c.getNumbering()[pos] = counter;
			for(int i=1;i!=p.getLength();i++) {
				Pattern.PatternEntry pe = p.getPatternEntry(i);
				ShiftType st = sp.shiftTypes.get(pe.ShiftType);
				pos = (dayPos+i)*numSt+st.index;
				// Example with length 2: the first week gets 0 and 1, counter becomes 3, and the
				// next week gets 3 and 4, so 2 is skipped between weeks.
				c.getNumbering()[pos] = counter + i;
				if(j==0) {
					patternStr += "-"+st.label;
				}
			}
			
			// leave a gap so the weeks' numbers are not consecutive
			counter+=p.getLength()+1;
		}

		c.max_consecutive= p.getLength()-1;
		c.cost_max_consecutive = p.weight;
		c.max_consecutive_string = "Unwanted pattern: "+patternStr;
		ArrayList<Condition> cc = new ArrayList<Condition>(1);
		cc.add(c);
		return cc;

	}

	/**
	 * Integer division drops a partial window at the end of the period.
	 */
	private static int calculateNrOfFills(int nrOfDays, int patternLength) {
		return nrOfDays/patternLength;
	}


	/**
	 * Maps a Calendar day-of-week constant to its English name, and returns PROBLEM for any other
	 * value, including the -1 used for unfixed days.
	 */
	public static String dayStr(int d) {
		if(d==Calendar.MONDAY) {
			return "Monday";
		}
		if(d==Calendar.TUESDAY) {
			return "Tuesday";
		}
		if(d==Calendar.WEDNESDAY) {
			return "Wednesday";
		}
		if(d==Calendar.THURSDAY) {
			return "Thursday";
		}
		if(d==Calendar.FRIDAY) {
			return "Friday";
		}
		if(d==Calendar.SATURDAY) {
			return "Saturday";
		}
		if(d==Calendar.SUNDAY) {
			return "Sunday";
		}
		return "PROBLEM";
	}
}
