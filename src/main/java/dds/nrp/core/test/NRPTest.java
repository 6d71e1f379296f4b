/*
 * Command-line driver that gets a starting schedule, improves it with the VNS solver and reports
 * the result. With two arguments it parses a scheduling period and an existing schedule file; with
 * one it builds an initial schedule from the period alone. Either way it prints the starting
 * penalty, runs the solver, prints several views of the solved schedule and its final penalty, and
 * writes the schedule out through ScheduleWriter. The period is always parsed first because the
 * schedule and the solver both depend on it.
 */
package dds.nrp.core.test;

import dds.nrp.core.Schedule;
import dds.nrp.core.SchedulingPeriod;
import dds.nrp.core.exception.DateNotWithinSchedulingPeriodException;
import dds.nrp.core.exception.EmployeeNotFoundException;
import dds.nrp.core.exception.NoShiftToAssignException;
import dds.nrp.core.exception.SchedulingPeriodMismatchException;
import dds.nrp.core.exception.ShiftTypeNotFoundException;
import dds.nrp.core.solvers.dds.Simple_VNS_Solver;
import dds.nrp.core.tools.ScheduleParser;
import dds.nrp.core.tools.ScheduleWriter;
import dds.nrp.core.tools.SchedulingPeriodParser;

public class NRPTest {
	
	public static void main (String args[]) {
		
		SchedulingPeriod sp = null;
		Schedule s = null;		
		
		// Exactly one or two arguments are expected; any other count prints "Error!" and exits
		// with status 1.
		if(args.length==2) {
			String nrpSchedulinPeriodFile = args[0];
			String nrpScheduleFile = args[1];
			// The period must exist before the schedule file is read, because the schedule parser
			// resolves shift types, employees and dates against it.
			sp = new SchedulingPeriodParser().parse(nrpSchedulinPeriodFile);
			try {
				s = ScheduleParser.parse(nrpScheduleFile, sp);
			} catch (ShiftTypeNotFoundException e) {
				System.out.println("Error! ShiftType unknown: " + e.getShiftTypeID());
				// Every parse failure prints a message and ends with exit status 1.
				System.exit(1);
			} catch (EmployeeNotFoundException e) {
				System.out.println("Error! Employee unknown: " + e.getEmployeeID());
				System.exit(1);
			} catch (SchedulingPeriodMismatchException e) {
				System.out.println(e.getMessage());
				System.exit(1);
			} catch (DateNotWithinSchedulingPeriodException e) {
				System.out.println("Error! Date not within the planning period: " + e.getDateString());
				System.exit(1);
			} catch (NoShiftToAssignException e) {
				System.out.println("Error! Coverage exceeded for shift type " + e.getShiftString());
				System.exit(1);
			}
			// This starting penalty can be compared with the one printed after solving.
			System.out.println("Penalty: " + s.CalculatePenalty());
		} else if(args.length==1) {
			String nrpSchedulinPeriodFile = args[0];
			sp = new SchedulingPeriodParser().parse(nrpSchedulinPeriodFile);
			// Without a schedule file, a starting solution is built from the period's data.
			s = Schedule.createInitialSolution(sp);			
			System.out.println("Penalty: " + s.CalculatePenalty());
		} else {
			System.out.println("Error!");
			System.exit(1);
		}		
		
		Simple_VNS_Solver svs = new Simple_VNS_Solver();
		// The limit is a public field, so it has to be set before Solve is called.
		svs.timelimit = 30;
		svs.Solve(s);
		// s now refers to the solver's result, so every later print shows the solved schedule.
		s = svs.getSolution();
		
		s.printSchedule();
		s.printScheduleBool();
		s.printViolationsPerEmployee();
		System.out.println("Penalty: " + s.CalculatePenalty());
		
		
		// The output name is fixed and does not depend on the input files.
		String filename = "sdsqf";
		ScheduleWriter.writeSchedule(s, filename);
	}
}
