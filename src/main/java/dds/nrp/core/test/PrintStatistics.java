/*
 * Prints semicolon-separated statistics for each XML scheduling-period file in the directory given
 * as the first argument. main lists the directory through XMLFilter, parses each file and passes
 * the period to printStatistics. That method runs four sections in a fixed order with blank lines
 * between them: the shift-type distribution, employees per contract, contract bound ratios with a
 * feasibility figure, and requested days and shifts off per employee. If the directory cannot be
 * listed, dir.list returns null and nothing is printed.
 */
package dds.nrp.core.test;

import dds.logging.Logging;
import dds.nrp.core.Contract;
import dds.nrp.core.Employee;
import dds.nrp.core.Schedule;
import dds.nrp.core.SchedulingPeriod;
import dds.nrp.core.Shift;
import dds.nrp.core.ShiftType;
import dds.nrp.core.tools.SchedulingPeriodParser;
import dds.nrp.core.tools.XMLFilter;

import java.io.File;
import java.io.FilenameFilter;

public class PrintStatistics {

	public static void main(String[] args) {
		
		String dirStr = args[0];
		
		File dir = new File(dirStr);

		FilenameFilter filter = new XMLFilter();
		
		String[] files = dir.list(filter);
		if (files != null) {
		  for (String file : files) {
			  SchedulingPeriodParser spp = new SchedulingPeriodParser();
			  // Verbose logging is switched off before each parse so that only the statistics are
			  // printed.
			  Logging.VERBOSE = false;
			  // File.list returns bare names, so the directory path is put back in front before
			  // parsing.
			  SchedulingPeriod sp = spp.parse(dirStr + File.separator + file);
			  printStatistics(sp);
			  System.out.println("\n\n");
		  }
		} 

	}
	
	public static void printStatistics(SchedulingPeriod sp) {
		System.out.println("SchedulingPeriod: " + sp.SchedulingPeriodID + "\n");		
		averageShiftPerShiftType(sp);
		System.out.println();	
		empsPerContract(sp);
		System.out.println();		
		printContractConstraintTightness(sp);
		System.out.println();		
		reqsPerEmp(sp);
	}
	
	private static void averageShiftPerShiftType(SchedulingPeriod sp) {
		// A fresh Schedule is built from the period only to read its shifts array.
		Schedule s = new Schedule(sp);
		System.out.println("Average shift per shift type");
		System.out.println("============================");

		
		double totalNumberOfShifts = sp.getShiftsCount();
		Shift[] shifts =  s.getShifts();
		
		int[] sts = new int[sp.getShiftTypesCount()];
		for(Shift shift: shifts) {
			// The counts are indexed by shift-type index, so each index must lie below
			// getShiftTypesCount().
			sts[shift.shiftType.index]++;
		}
		System.out.println("ST;total;nr per st");
		for(ShiftType st: sp.shiftTypes.values()) {
			double totSt = sts[st.index];
			// Each type's share of all shifts; for example, 30 of 120 shifts gives 0.25.
			double nrPerSt =totSt / totalNumberOfShifts;
			System.out.println(st.label + ";" + totSt + ";" + nrPerSt);
		}
		
		double nrEmps = sp.employees.size();
		// For example, 120 shifts and 10 employees gives 12.0 shifts per employee.
		double res = totalNumberOfShifts / nrEmps;
		System.out.println("Shift per employee: " + res);		
	}
	
	private static void printContractConstraintTightness (SchedulingPeriod sp) {
		System.out.println("Contract tightnesses");
		System.out.println("====================");
		// CID;NA;CWD;CFD

		double max_ass = 0.0;
		
		System.out.println("CID;MAX_ASS/MIN_ASS;MAXCWD/MINCWD;MAXCFD/MINCFD");		
		for(Contract c: sp.contracts.values()) {
			double maxna = c.MAX_NUM_ASSIGNMENTS;
			double minna = c.MIN_NUM_ASSIGNMENTS;

			// Summed once per employee with this contract.
			for(Employee e: sp.employees.values()) {
				if(e.contract == c) max_ass += maxna;
			}
			
			// Ratio of the upper to the lower bound; for example, 20 over 10 gives 2.0. A lower
			// bound of 0 gives Infinity under double arithmetic, or NaN when both bounds are 0.
			double valna = maxna / minna;

			double maxncwd = c.MAX_CONSECUTIVE_WORKING_DAYS;
			double minncwd = c.MIN_CONSECUTIVE_WORKING_DAYS;
			double valncwd = maxncwd / minncwd;
			
			double maxncfd = c.MAX_CONSECUTIVE_FREE_DAYS;
			double minncfd = c.MIN_CONSECUTIVE_FREE_DAYS;
			double valncfd = maxncfd / minncfd;
			
			System.out.println(c.ID + ";" + valna + ";" + valncwd + ";" + valncfd );	
		}

		double scs = sp.getShiftsCount();
		// Summed employee maxima over shift count, e.g. maxima 20 and 18 with 100 shifts gives
		// 0.38.
		System.out.println("Feasibility: " + (max_ass/scs));
		
		System.out.println("SC: " + sp.getShiftsCount());
	}
	
	private static void empsPerContract (SchedulingPeriod sp) {		
		System.out.println("Employees per contract");
		System.out.println("======================");

		// One counter per contract, addressed by contract index.
		int[] contracts = new int[sp.contracts.size()];
		
		double numEmps = sp.employees.size();
		
		for(Employee e: sp.employees.values()) {
			contracts[e.contract.index]++;
		}
			
		System.out.println("CID;total;nr per contract");
		
		double totPerCAll = 0.0;
		
		for(Contract c: sp.contracts.values()) {
			double totC = contracts[c.index];
			// For example, 3 of 12 employees gives 0.25.
			double nrPerC = totC / numEmps;
			totPerCAll += nrPerC;
			System.out.println(c.ID + ";" + totC + ";" + nrPerC);
		}
		
		// Each employee is counted once, so the shares add up to 1.0 apart from rounding when
		// every contract index belongs to a listed contract.
		System.out.println("ALL;" + totPerCAll);
		
	}
	
	private static void reqsPerEmp (SchedulingPeriod sp) {	
		System.out.println("Requests per employee");
		System.out.println("=====================");
		
		double numEmps = sp.employees.size();
		double rpd = 0.0;
		double rps = 0.0;
		
		System.out.println("EID;RD;RS");
		
		for(Employee e: sp.employees.values()) {
			// The sizes of each employee's day-off and shift-off requests make up the RD and RS
			// columns.
			double reqDC = e.daysOff.size();
			rpd += reqDC;
			double reqSC = e.shiftsOff.size();
			rps += reqSC;
			System.out.println(e.id + ";" + reqDC + ";" + reqSC);
		}		

		// Averages over all employees; for example, 30 day requests across 10 employees gives 3.0.
		// With no employees, 0/0 gives NaN.
		double rpda = rpd / numEmps;
		double rpsa = rps / numEmps;
		System.out.println("ALL;" + rpda + ";" + rpsa);
		
		
	}
	
	/**
	 * Adds up the cover demand for each day and prints it divided by the number of employees, then
	 * prints the average demand per day over the whole period.
	 */
	private static void printExtraCoverStats(SchedulingPeriod sp) {
		String dayStr = "";
		
		double nrEmps = sp.employees.size();
		int[][] cArr = sp.getCoverArray();
		double overAll = 0.0;
		
		for(int i=0; i!=sp.nrOfDaysInPeriod;i++) {
			double nrDay = 0.0;			
			for(int j=0; j!=sp.getShiftTypesCount();j++) {				
				// The cover array is indexed by day and then by shift type.
				nrDay += cArr[i][j];
				overAll += cArr[i][j];
			}
			// For example, a day needing 8 shifts with 10 employees gives 0.8.
			double val = nrDay / nrEmps;
			dayStr += val + ";";
		}
		System.out.println(dayStr);	
		// Total demand divided by the number of days in the period; for example, 280 over 28 days
		// gives 10.0.
		double val = overAll / sp.nrOfDaysInPeriod;
		System.out.println("Overall average: " + val);		
	}

}
