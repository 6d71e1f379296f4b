/*
 * Builds an HTML page as a single string and writes it to the given file. The page has a heading
 * with the period ID and the schedule penalty, a table with one row per employee and one column
 * per day showing shift type labels or "-", and then a list of violations for each employee. An
 * I/O failure is printed and the method returns normally.
 */
package dds.nrp.core.tools;

import dds.nrp.core.Employee;
import dds.nrp.core.Schedule;
import dds.nrp.core.SchedulingPeriod;
import dds.nrp.core.Shift;
import dds.nrp.core.constraints.numbering.Violation;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

public class HTMLWriter {

	/**
	 * Generate a schedule as a HTML file.
	 * 
	 * @param schedule
	 *            Schedule
	 * @param file
	 *            File to write to
	 */
	public static void generateHTML(Schedule schedule, String file) {
		SchedulingPeriod sp = schedule.getSchedulingPeriod();

		// The penalty is calculated once and is used only in the heading.
		int pen = schedule.CalculatePenalty();
		int nrOfDays = sp.nrOfDaysInPeriod;

		String html = "";
		String indent1 = "    ";
		String indent2 = "        ";
		String indent3 = "            ";
		String indent4 = "                ";

		// Header
		html += "<HTML>\n";
		html += indent1 + "<BODY>\n";
		html += indent2 + "<H2>Problem: " + sp.SchedulingPeriodID + " - " + pen
				+ "</H2><BR>\n";

		html += indent2 + "\n";

		// The instance as a HTML-table
		html += indent2 + "<TABLE border=1>\n";
		html += indent3 + "<TR>\n";
		html += indent4 + "<TD> </TD>\n"; // the top left empty cell!

		// Column headers show days 1..nrOfDays, while i itself runs from 0.
		for (int i = 0; i != nrOfDays; i++)
			html += indent4 + "<TD>" + (i + 1) + "</TD>\n";

		html += indent3 + "</TR>\n";

		for (Employee e : sp.employees.values()) {
			html += indent3 + "<TR>\n";
			html += indent4 + "<TD>" + e.id + "</TD>\n";

			for (int i = 0; i != nrOfDays; i++) {
				// The same 0-based column index i is passed for each cell.
				Shift[] assigns = schedule.getAssignmentsForEmployeeOnDay(e, i);

				html += indent4 + "<TD>";
				if (assigns.length != 0) {
					for (int j = 0; j != assigns.length; j++) {
						html += assigns[j].shiftType.label;
						// Labels are separated by one space with none after the last, so two
						// shifts show as "A B".
						if (assigns.length > 1 && j < assigns.length - 1)
							html += " ";
					}
				} else
					html += "-";

				html += "</TD>\n";
			}

			html += indent3 + "</TR>\n";
		}

		html += indent2 + "</TABLE>\n";

		// Print the violations per employee. Organize this in a list
		html += indent2 + "<BR><HR>\n";

		// Iterates the same employees map as the table, so the violation sections follow the order
		// of the table rows.
		for (Employee e : sp.employees.values()) {
			html += indent2 + "<H3>Employee: " + e.id + "</H3>\n";
			html += indent3 + "<UL>\n";

			for (Violation v : schedule.getViolations(e)) {
				html += indent4 + "<LI>" + v.toString() + "</LI>\n";
			}
			html += indent3 + "</UL>\n";
			html += indent2 + "<HR>\n";
		}

		// Footer
		html += "    </BODY>\n";
		html += "</HTML>";

		// Write the file
		FileWriter out;
		try {
			out = new FileWriter(file);
			BufferedWriter writer = new BufferedWriter(out);
			writer.append(html);

			// Closing the BufferedWriter flushes the buffered text before the underlying
			// FileWriter is closed.
			writer.close();
			out.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

}
