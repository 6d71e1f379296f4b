/*
 * Reads a scheduling period and a schedule file, named by the two arguments, and renders the
 * schedule as an HTML page through HTMLWriter. The period is parsed first because the schedule
 * parser resolves the file's contents against it. Each parse failure prints a message naming the
 * unknown shift type, employee, date or exceeded coverage before exiting.
 */
package dds.nrp.core.test;

import dds.nrp.core.Schedule;
import dds.nrp.core.SchedulingPeriod;
import dds.nrp.core.exception.DateNotWithinSchedulingPeriodException;
import dds.nrp.core.exception.EmployeeNotFoundException;
import dds.nrp.core.exception.NoShiftToAssignException;
import dds.nrp.core.exception.SchedulingPeriodMismatchException;
import dds.nrp.core.exception.ShiftTypeNotFoundException;
import dds.nrp.core.tools.HTMLWriter;
import dds.nrp.core.tools.ScheduleParser;
import dds.nrp.core.tools.SchedulingPeriodParser;

public class VisualizeSchedule {

	public static void main(String[] args) {
		
		SchedulingPeriod sp = null;
		Schedule s = null;
		
		// A wrong argument count and the parse failures below exit with status 1.
		if(args.length != 2) {
			System.out.println("Error!");
			System.exit(1);
		}
		
		String nrpSchedulinPeriodFile = args[0];
		String nrpScheduleFile = args[1];
		
		// Create schedule
		sp = new SchedulingPeriodParser().parse(nrpSchedulinPeriodFile);
		
		try {
			// s is only assigned when parsing succeeds; every catch branch exits, so the HTML step
			// always receives a parsed schedule.
			s = ScheduleParser.parse(nrpScheduleFile, sp);
		} catch (ShiftTypeNotFoundException e) {
			System.out.println("Error! ShiftType unknown: " + e.getShiftTypeID());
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
		
		// The output path is fixed and does not depend on the arguments.
		String file = "c:\\temp\\test.html";
		HTMLWriter.generateHTML(s, file);
	}

}
