/*
 * Holds one rostering period's data: dates, employees, contracts, skills, shift types, cover
 * requirements and patterns, mostly in public maps filled by other code. Derived figures are
 * computed on demand: weekday offsets from the start date, the weekend count, the total staff
 * demand and two cover layouts. The weekend count, demand total and cover layouts are cached on
 * first use and never reset. So startDate, nrOfDaysInPeriod, shiftTypes with their index values
 * and coverRequirement must be set before the first call to those getters. Time units run day by
 * day, one per shift type, so a period has days times shift types units.
 */
package dds.nrp.core;

import dds.logging.Logging;
import dds.nrp.core.tools.DateTools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SchedulingPeriod {

	private static Logger logger = Logger.getLogger("dds.nrp.core.schedulingperiod");
	private static FileHandler fh = null;
	
	public Date startDate;
	public Date endDate;
	/**
	 * Length of the period in days; weekday offsets computed here run from 0 to this value minus
	 * 1.
	 */
	public int nrOfDaysInPeriod;
	public HashMap<String, Employee> employees; //(Key=Employee ID)
	public HashMap<Integer, Employee> employeesPerIndex; //(Key=Index)
	public HashMap<String, Contract> contracts; //(Key=Contract ID)
	public HashMap<String, Skill> skills;
	public HashMap<String, ShiftType> shiftTypes; //(Key=ShiftType Name)
	public HashMap<Integer, ShiftType> shiftTypesPerIndex; //(Key=Index)
	/**
	 * The cover getters read each requirement's day as 1-based and sum its amount into their
	 * totals.
	 */
	public HashMap<Integer, HashMap<String, CoverRequirement>> coverRequirement; //(Key1=Shift Number/Time Unit; Key2=Shift Type)
	public ArrayList<CoverRequirement> mondayCover;
	public ArrayList<CoverRequirement> tuesdayCover;
	public ArrayList<CoverRequirement> wednedsdayCover;
	public ArrayList<CoverRequirement> thursdayCover;
	public ArrayList<CoverRequirement> fridayCover;
	public ArrayList<CoverRequirement> saturdayCover;
	public ArrayList<CoverRequirement> sundayCover;
	public HashMap<String, Pattern> patterns; //(Key=Pattern ID)
	public String SchedulingPeriodID;
	
	/**
	 * Offset from startDate of the first occurrence of each weekday, or -1 when that weekday falls
	 * outside the period; set by CalculateFirstDays.
	 */
	public int FirstMonday;
	public int FirstTuesday;
	public int FirstWednesday;
	public int FirstThursday;
	public int FirstFriday;
	public int FirstSaturday;
	public int FirstSunday;
	/**
	 * Cached derived counts; -1 means not computed yet.
	 */
	private int numWeekendsInPeriod;
	private int shiftsCount;
	
	/**
	 * Demand per shift type, indexed by ShiftType.index; this class never fills it, so it must be
	 * assigned before getRequirementPerShiftType is called.
	 */
	public int[] reqPerShiftType;
	
	/**
	 * Lazily built cover tables, null until their getters first run.
	 */
	private int[][] coverArray;
	private int[] coverPerTU;
	
	public SchedulingPeriod() {
		
		// A failure to open the log file is printed, and construction carries on without the file
		// handler.
		if (Logging.LOGGING && fh == null) {
            try {
                // The handler is static, so it is opened once, by the first instance.
                fh = new FileHandler("logs/schedulingperiod/schedulingperiod.log");
                logger.addHandler(fh);
                logger.setLevel(Level.INFO);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
		}
		
		employees = new HashMap<String, Employee>(5);
		employeesPerIndex = new HashMap<Integer, Employee>(5);

		contracts = new HashMap<String, Contract>(5);
		
		skills = new HashMap<String, Skill>(2);
		
		shiftTypes = new HashMap<String, ShiftType>(4);
		shiftTypesPerIndex = new HashMap<Integer, ShiftType>(4);
		
		coverRequirement = new HashMap<Integer, HashMap<String, CoverRequirement>>(14);

		mondayCover = new ArrayList<CoverRequirement>(5);
		tuesdayCover = new ArrayList<CoverRequirement>(5);
		wednedsdayCover = new ArrayList<CoverRequirement>(5);
		thursdayCover = new ArrayList<CoverRequirement>(5);
		fridayCover = new ArrayList<CoverRequirement>(5);
		saturdayCover = new ArrayList<CoverRequirement>(5);
		sundayCover = new ArrayList<CoverRequirement>(5);
		
		patterns = new HashMap<String, Pattern>(10);
		
		SchedulingPeriodID = "";
		
		// -1 marks every weekday offset and cached count as unknown until computed.
		FirstMonday = -1;
		FirstTuesday = -1;
		FirstWednesday = -1;
		FirstThursday = -1;
		FirstFriday = -1;
		FirstSaturday = -1;
		FirstSunday = -1;
		numWeekendsInPeriod = -1;
		shiftsCount = -1;
		
		coverArray = null;
		coverPerTU = null;
	}
	
	/**
	 * Walks the first seven days, or fewer if the period is shorter, and records the offset of
	 * each weekday seen. Example: a period starting on a Wednesday gives FirstWednesday=0,
	 * FirstSaturday=3 and FirstTuesday=6; in a 3-day period Saturday to Tuesday stay -1. The
	 * fields are reset first, so a repeat call after changing startDate leaves no stale offsets.
	 */
	public void CalculateFirstDays() {
		FirstSunday = -1;
		FirstMonday = -1;
		FirstTuesday = -1;
		FirstWednesday = -1;
		FirstThursday = -1;
		FirstFriday = -1;
		FirstSaturday = -1;
		
		// Calendar.getInstance uses the JVM's default time zone and locale, so DAY_OF_WEEK follows
		// those settings.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(startDate);
		
		for (int i=0; i<7 && i<(nrOfDaysInPeriod); i++) {
			switch (calendar.get(Calendar.DAY_OF_WEEK)) {
			case Calendar.SUNDAY: FirstSunday = i; break;
			case Calendar.MONDAY: FirstMonday = i; break;
			case Calendar.TUESDAY: FirstTuesday = i; break;
			case Calendar.WEDNESDAY: FirstWednesday = i; break;
			case Calendar.THURSDAY: FirstThursday = i; break;
			case Calendar.FRIDAY: FirstFriday = i; break;
			case Calendar.SATURDAY: FirstSaturday = i; break;
			}
			
			calendar.add(Calendar.DATE, 1);
		}
	}
	
	/**
	 * Computed on the first call only; later changes to startDate or nrOfDaysInPeriod are not
	 * reflected.
	 */
	public int getNumberOfWeekendsInPeriod() {
		if (numWeekendsInPeriod == -1) {
			CalculateNumWeekendsInPeriod();
		}
		return numWeekendsInPeriod;
	}
	
	/**
	 * Rounds a partial week up: 28 days give 4, 30 days give 5.
	 */
	public int getNumWeeksInPeriod() {
		double num = (double)nrOfDaysInPeriod/7;
		return (int)Math.ceil(num);
	}
	
	/**
	 * Counts the Saturdays inside the period, stepping a week at a time from the first one.
	 * Example: 28 days with FirstSaturday=3 counts offsets 3, 10, 17 and 24, so 4; a period with
	 * no Saturday counts 0.
	 */
	private void CalculateNumWeekendsInPeriod() {
		CalculateFirstDays();
		
		numWeekendsInPeriod = 0;
		
		int saturdayIndex = FirstSaturday;
		
		if (saturdayIndex < 0) {
			return;
		}
		
		while (saturdayIndex<nrOfDaysInPeriod) {
			saturdayIndex += 7;
			numWeekendsInPeriod++;
		}
	}
	
	/**
	 * Offset of date from startDate, as computed by DateTools.dateOffset.
	 */
	public int getDay(Date date) {
		return DateTools.dateOffset(startDate, date);
	}
	
	/**
	 * Picks the first Saturday or first Friday by the contract's weekend definition; any other
	 * definition gives -1, as does a weekday that falls outside the period.
	 */
	public int getFirstDayOfFirstWeekend(Contract contract) {
		
		CalculateFirstDays();
		
		if (contract.WEEKEND_DEFINITION == Contract.WeekendDefinition.SaturdaySunday) {
			return FirstSaturday;
		}
		if (contract.WEEKEND_DEFINITION == Contract.WeekendDefinition.FridaySaturdaySunday) {
			return FirstFriday;
		}
		if (contract.WEEKEND_DEFINITION == Contract.WeekendDefinition.FridaySaturdaySundayMonday) {
			return FirstFriday;
		}
		if (contract.WEEKEND_DEFINITION == Contract.WeekendDefinition.SaturdaySundayMonday) {
			return FirstSaturday;
		}
		return -1;
	}
	
	/**
	 * Days in the contract's weekend: 2, 3 or 4 by definition, -1 for any other.
	 */
	public int getNumDaysInWeekend(Contract contract) {
		CalculateFirstDays();
		
		if (contract.WEEKEND_DEFINITION == Contract.WeekendDefinition.SaturdaySunday) {
			return 2;
		}
		if (contract.WEEKEND_DEFINITION == Contract.WeekendDefinition.FridaySaturdaySunday) {
			return 3;
		}
		if (contract.WEEKEND_DEFINITION == Contract.WeekendDefinition.FridaySaturdaySundayMonday) {
			return 4;
		}
		if (contract.WEEKEND_DEFINITION == Contract.WeekendDefinition.SaturdaySundayMonday) {
			return 3;
		}
		return -1;
	}
	
	/**
	 * Example: 28 days and 4 shift types give 112 time units.
	 */
	public int getTimeUnitsCount() {
		int shiftCount = shiftTypes.size();
		int numDays = nrOfDaysInPeriod;
		
		int numTimeUnits = numDays * shiftCount;
		
		return numTimeUnits;
	}
	
	public int getShiftTypesCount() {
		return shiftTypes.size();
	}
	
	/**
	 * Total staff demand, the sum of every requirement's amount; cached after the first call.
	 */
	public int getShiftsCount() {
		if (shiftsCount == -1) {
			shiftsCount = 0;
			
			for (HashMap<String, CoverRequirement> hm : coverRequirement.values()) {
				for (CoverRequirement req : hm.values()) {
					shiftsCount += req.amount;
				}
			}
		}
		
		return shiftsCount;
	}
	
	public int getRequirementPerShiftType(ShiftType st) {
		return reqPerShiftType[st.index];
	}
	
	/**
	 * Rows are shift type indices and columns are 0-based days, so a day-1 requirement lands in
	 * column 0 and amounts for the same cell add up. An index or day beyond the array size throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public int[][] getCoverArray() {
		if (coverArray == null) {
			coverArray = new int[getShiftTypesCount()][nrOfDaysInPeriod];
		
			for (HashMap<String, CoverRequirement> hm : coverRequirement.values()) {
				for (CoverRequirement req : hm.values()) {
					coverArray[req.shiftType.index][req.day-1] += req.amount;
				}
			}
		}
		return coverArray;
	}
	
	/**
	 * Flat day-major array: the position is the shift type count times (day-1) plus the type
	 * index. Example: 4 types, day 3, index 2 gives 4*2+2 = 10; cached the same way as
	 * getCoverArray.
	 */
	public int[] getCoverPerTimeUnit() {
		if (coverPerTU == null) {
		
			coverPerTU = new int[getTimeUnitsCount()];
			
			for (HashMap<String, CoverRequirement> hm : coverRequirement.values()) {
				for (CoverRequirement req : hm.values()) {
					int pos = (getShiftTypesCount()*(req.day-1))+req.shiftType.index;
					coverPerTU[pos] += req.amount;
				}
			}
		}
		
		return coverPerTU;
	}
	
	/**
	 * Returns null when no shift type was registered under that index.
	 */
	public ShiftType getShiftTypeByIndex(int index) {
		return shiftTypesPerIndex.get(index);
	}
}
