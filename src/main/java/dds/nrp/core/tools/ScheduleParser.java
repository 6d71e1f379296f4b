package dds.nrp.core.tools;

import dds.nrp.core.Employee;
import dds.nrp.core.Schedule;
import dds.nrp.core.SchedulingPeriod;
import dds.nrp.core.Shift;
import dds.nrp.core.ShiftType;
import dds.nrp.core.exception.DateNotWithinSchedulingPeriodException;
import dds.nrp.core.exception.EmployeeNotFoundException;
import dds.nrp.core.exception.NoShiftToAssignException;
import dds.nrp.core.exception.SchedulingPeriodMismatchException;
import dds.nrp.core.exception.ShiftTypeNotFoundException;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * 
 * Class that can parse the output file of a competitor. It will create an NRPSchedule
 * instance that we can store.
 *
 */
public class ScheduleParser {

	public static boolean VERBOSE = true;

	/**
	 * Parse the nrpschedule input file
	 * @param nrpScheduleFile The input file
	 * @param sp	The SchedulingPeriod object. The parse needs the schedulingperiod info
	 * @return	returns a Schedule object
	 * @throws ShiftTypeNotFoundException	One of the shift types in the schedule file is not recognized
	 * @throws EmployeeNotFoundException	One of the employees in the schedule file is not recognized
	 * @throws SchedulingPeriodMismatchException The schedule file refers to another SchedulingPeriod as the one used in the method call
	 * @throws DateNotWithinSchedulingPeriodException	A shift is given on a date that lies outside the schedulingPeriod
	 */
	public static synchronized Schedule parse(String nrpScheduleFile, SchedulingPeriod sp) 
		throws ShiftTypeNotFoundException, EmployeeNotFoundException,
		SchedulingPeriodMismatchException, DateNotWithinSchedulingPeriodException, NoShiftToAssignException {
		// Static and synchronized, so calls run one at a time. Assignments are checked in file
		// order; the first bad date, shift type, employee or missing free shift aborts with an
		// exception and the partly filled schedule is not returned.
		Schedule s = new Schedule(sp);		
		SAXReader reader = new SAXReader();
		// Do not resolve external entities or DTDs
		try {
			// With these features off the reader does not fetch external entities or DTDs named in
			// the file. If a feature is rejected, the error is printed and parsing continues.
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			e.printStackTrace();
		}
		// Read the file and remove the BOM bytes
		FileReader fr = null;
		try {
			fr = new FileReader(nrpScheduleFile);
		} catch (FileNotFoundException e) {
			throw new UncheckedIOException(e);
		}
		
		BufferedReader r = new BufferedReader(fr);
		try {
			r = SchedulingPeriodParser.skipBOM( r);
		} catch (IOException e1) {
			e1.printStackTrace();
			System.exit(1); // reading error
		}
		
		Document document = null;
		try {
			document = reader.read(r);
		} catch (DocumentException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
		
		parseScheduleInfo(document, s);
		
		parseAssignments(document, s);

		return s;
	}

	private static void parseScheduleInfo(Document document, Schedule s) throws SchedulingPeriodMismatchException {
		// Both elements must be present, and the ID must equal the period's ID exactly, without
		// trimming.
		Node node = document.selectSingleNode("//Solution/SchedulingPeriodID");
		String spid = node.getText();
		if ( ! spid.equals( s.getSchedulingPeriod().SchedulingPeriodID) )
			throw new SchedulingPeriodMismatchException(spid);

		node = document.selectSingleNode("//Solution/Competitor");
		String comp = node.getText();
		s.Competitor = comp;
	}

	/**
	 * Parse the document's assignments and update the NRPSchedule instance s
	 * 
	 * @param document
	 * @param s
	 * @throws ShiftTypeNotFoundException
	 * @throws EmployeeNotFoundException
	 * @throws DateNotWithinSchedulingPeriodException 
	 * @throws NoShiftToAssignException 
	 */
	private static synchronized void parseAssignments(Document document, Schedule s) 
		throws ShiftTypeNotFoundException, EmployeeNotFoundException, DateNotWithinSchedulingPeriodException, NoShiftToAssignException {
		// Each Assignment needs Date, ShiftType and Employee children; type and employee are
		// looked up by their text as given.
		List list = document.selectNodes("//Solution/Assignment");

		// Run through all nodes
		for (Object o : list) {
			Element node = (Element) o;
			// Find Date
			String dateStr = node.elementText("Date");

			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			Date date = null;
			try {
				date = df.parse(dateStr);
			} catch (ParseException e) {
				throw new IllegalArgumentException(e.getMessage(), e);
			}

			// Find day: the start date is day 1
			int day = DateTools.dateOffset(s.getSchedulingPeriod().startDate, date);
			
			// Day 1 is the start date, so start plus 6 days gives day 7. Anything outside
			// 1..nrOfDaysInPeriod is rejected.
			if ( day < 1 || day > s.getSchedulingPeriod().nrOfDaysInPeriod)
				throw new DateNotWithinSchedulingPeriodException(date);

			// find ShiftType
			String stStr = node.elementText("ShiftType");

			ShiftType st = s.getSchedulingPeriod().shiftTypes.get(stStr);
			if (st == null)
				throw new ShiftTypeNotFoundException(stStr);

			// Retrieve the employee
			String empStr = node.elementText("Employee");
			Employee e = s.getSchedulingPeriod().employees.get(empStr);
			if (e == null)
				throw new EmployeeNotFoundException(empStr);

			// Assign the shift
			// Search for the correct modelshift
			Shift modelShift = new Shift();
			modelShift.day = day;
			modelShift.shiftType = st;
			
			// The model carries only day and type. Each assignment takes one free shift of that
			// kind, so more assignments than free shifts on a day raise NoShiftToAssignException.
			Shift toAssign = s.getEquivalentUnassignedShift(modelShift);
			if ( toAssign == null )
				throw new NoShiftToAssignException(st, date);

			s.assignShiftToEmployee(toAssign, e);
			// The date text from the file is kept on the shift after assignment.
			toAssign.dateStr = dateStr;
		}
	}
}
