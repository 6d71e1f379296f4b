package dds.nrp.core.tools;

import dds.logging.Logging;
import dds.nrp.core.Employee;
import dds.nrp.core.RequestedDayOff;
import dds.nrp.core.RequestedShiftOff;
import dds.nrp.core.SchedulingPeriod;

import java.io.File;
import java.util.ArrayList;

/**
 * Scans every .xml file in the directory given as the first argument and prints, per file, day-off
 * and shift-off requests that occur more than once.
 */
public class CheckRequestDoubles {
	public static void main(String[] args) {
		/*
		 * Find the directory
		 */
		final File dir = new File(args[0]);
		String result = "";

		// The suffix test is case-sensitive, so files ending in ".XML" are skipped.
		for (final String child : dir.list()) {

			// Select only xml files
			if (!child.endsWith(".xml"))
				continue;

			String out = "**************************\n" +
					"* " + child + " *\n" +
					"**************************";
			System.out.println(out);

			SchedulingPeriodParser spp = new SchedulingPeriodParser();
			SchedulingPeriodParser.VERBOSE = false;
			// Both flags are cleared before parsing so only the report reaches standard output.
			Logging.VERBOSE = false;
			SchedulingPeriod sp = spp.parse(dir + File.separator + child);

			printDoubleDaysOff(sp);
			printDoubleShiftsOff(sp);

		}
	}

	// Run through the DaysOff arrays per employee and print out doubles
	public static void printDoubleDaysOff(SchedulingPeriod sp) {
		// One list serves all employees, so a request equal to another employee's also counts as a
		// double. The first occurrence is kept and each later equal one is printed, as decided by
		// RequestedDayOff.equals.
		ArrayList<RequestedDayOff> rdos = new ArrayList<RequestedDayOff>(500);

		System.out.println("DAYS OFF");
		System.out.println("========");

		for (Employee e : sp.employees.values()) {
			for (RequestedDayOff rdo : e.daysOff) {
				if (rdos.contains(rdo)) {
					System.out.println(rdo.toString());
				} else {
					rdos.add(rdo);
				}
			}
		}
		System.out.println("========\n");
	}

	// Run through the ShiftsOff arrays per employee and print out doubles
	public static void printDoubleShiftsOff(SchedulingPeriod sp) {
		ArrayList<RequestedShiftOff> rdos = new ArrayList<RequestedShiftOff>(500);

		System.out.println("SHIFTS OFF");
		System.out.println("==========");

		for (Employee e : sp.employees.values()) {
			for (RequestedShiftOff rdo : e.shiftsOff) {
				if (rdos.contains(rdo)) {
					System.out.println(rdo.toString());
				} else {
					rdos.add(rdo);
				}
			}
		}
		System.out.println("========\n");
	}
}
