/*
 * Writes a schedule as a pretty-printed Solution XML document. The document holds the period ID, a
 * fixed Competitor text, the calculated soft constraint penalty and one Assignment element per
 * assigned shift, giving its date, employee id and shift type label. I/O failures are rethrown
 * unchecked.
 */
package dds.nrp.core.tools;

import dds.nrp.core.Schedule;
import dds.nrp.core.Shift;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * 
 * Given a Schedule instance, writes out a an XML file in the NRP schedule file
 * format.
 * 
 * 
 */
public class ScheduleWriter {
	public static void writeSchedule(Schedule schedule, String file) {

		Document document = DocumentHelper.createDocument();
		Element root = document.addElement("Solution");

		Element sID = root.addElement("SchedulingPeriodID");
		sID.addText(schedule.getSchedulingPeriod().SchedulingPeriodID);

		// Make up a Competitor
		Element competitor = root.addElement("Competitor");
		competitor.addText("ME");

		Element softPen = root.addElement("SoftConstraintsPenalty");
		softPen.addText(String.valueOf(schedule.CalculatePenalty()));

		// The format of the dates
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		for (Shift shift : schedule.getAssignedShifts()) {

			Element assignment = root.addElement("Assignment");

			Calendar c = Calendar.getInstance();
			c.setTime(schedule.getSchedulingPeriod().startDate);
			// Shift days are 1-based, so day 1 maps to the start date and day 3 to two days after
			// it. This reverses the dateOffset arithmetic that the parsers use.
			c.add(Calendar.DATE, shift.day - 1);
			String date = sdf.format(c.getTime());

			assignment.addElement("Date").addText(date);
			assignment.addElement("Employee").addText(shift.employee.id);
			assignment.addElement("ShiftType").addText(shift.shiftType.label);
		}

		try {
			OutputFormat format = OutputFormat.createPrettyPrint();
			FileOutputStream out = new FileOutputStream(file);
			XMLWriter writer = new XMLWriter(out, format);
			writer.write(document);
			// Closing the XMLWriter flushes the document before the stream is closed.
			writer.close();
			out.close();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}

	}

}
