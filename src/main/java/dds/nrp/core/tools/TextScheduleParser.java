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
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * Class that can parse the output file of a competitor as a text-file. 
 * It will create a NRPSchedule
 * instance that we can store.
 *
 */
public class TextScheduleParser {

	public static boolean VERBOSE = true;
	/**
	 * Counts every line read, comment lines included, for parse error messages.
	 */
	private static int lineRead = 0;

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
		
		Schedule s = new Schedule(sp);			
		lineRead = 0;
		FileInputStream r = null;
		try {
			r = new FileInputStream(nrpScheduleFile);
		} catch (FileNotFoundException e) {
			throw new UncheckedIOException(e);
		}
		
		
		 // Get the object of DataInputStream
        DataInputStream das = new DataInputStream(r);
        BufferedReader br = new BufferedReader(new InputStreamReader(das));
        String strLine;
        try {

        	// Expected layout: a "competitor = periodID;" line, three ignored lines, a "name =
        	// count;" line, then count lines of "date, employee, shiftType;". Lines starting with
        	// "//" may appear anywhere.
        	strLine = skipComment(br); // skip the leading comment lines
        	// Parse out the schedulingperiod ID
			String[] sparr = null;
			
			if ( ! strLine.endsWith(";") ) {
				System.out.println("Parse error on line: " + lineRead);
				System.out.println("   line not ending with ;");
				// Format errors end the whole process with status 1 instead of throwing.
				System.exit(1);
			}
			else {
				// Remove the ;
				strLine = strLine.substring(0, strLine.length()-1);
					
				// Left of '=' is the competitor, right of it the period ID; both are trimmed
				// before use.
				sparr = strLine.split("=");
				String comp = sparr[0].trim();
				String spid = sparr[1].trim();
				if ( ! spid.equals( s.getSchedulingPeriod().SchedulingPeriodID) )
					throw new SchedulingPeriodMismatchException(spid);

				s.Competitor = comp;
			}
			
			// The first three calls discard non-comment lines; only the fourth line is kept.
			strLine = skipComment(br);
			strLine = skipComment(br);
			strLine = skipComment(br);
			strLine = skipComment(br);
			
			// Parse out the number of assignments
			
			sparr = strLine.split("=");
			int nrOfAssignments = -1;
			if ( ! strLine.endsWith(";") ) {
				System.out.println("Parse error on line: " + lineRead);
				System.out.println("   line not ending with ;");
				System.exit(1);
			}
			else {
				// Remove the ;
				strLine = strLine.substring(0, strLine.length()-1);
				sparr = strLine.split("=");
				// Sets how many lines the loop below reads; any lines after them are ignored.
				nrOfAssignments = Integer.parseInt(sparr[1].trim());
			}
					
		
			// Read all assignments
			for (int i = 0; i != nrOfAssignments; i ++) {
				strLine = skipComment(br);
				
				// End of file was reached before all announced assignments were read.
				if ( strLine == null) {
					int count = nrOfAssignments - i; 
					System.out.println("Parse error on line: " + lineRead);
					System.out.println("   missing " + count + " assignment(s) line(s)");	
					System.exit(1);			
				}
				
				if ( ! strLine.endsWith(";") ) {
					System.out.println("Parse error on line: " + lineRead);
					System.out.println("   line not ending with ;");
					System.exit(1);
				}
				else {
					// Remove the ;
					strLine = strLine.substring(0, strLine.length()-1);
					
					// Fields are separated by a comma and exactly one space, and are not trimmed.
					sparr = strLine.split(", ");
					String dateStr = sparr[0];
					String empStr = sparr[1];
					String stStr  = sparr[2];
								
					DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
					Date date = null;
					try {
						date = df.parse(dateStr);
					} catch (ParseException e) {
						throw new IllegalArgumentException(e.getMessage(), e);
					}
				
					// Find day: the start date is day 1
					int day = DateTools.dateOffset(s.getSchedulingPeriod().startDate, date);
					
					// Same day numbering as ScheduleParser: the start date is day 1.
					if ( day < 1 || day > s.getSchedulingPeriod().nrOfDaysInPeriod)
						throw new DateNotWithinSchedulingPeriodException(date);

					// find ShiftType
					ShiftType st = s.getSchedulingPeriod().shiftTypes.get(stStr);
					if (st == null)
						throw new ShiftTypeNotFoundException(stStr);

					// Retrieve the employee
					Employee e = s.getSchedulingPeriod().employees.get(empStr);
					if (e == null)
						throw new EmployeeNotFoundException(empStr);
	
					// Search for the correct modelshift
					Shift modelShift = new Shift();
					modelShift.day = day;
					modelShift.shiftType = st;
					
					// Retrieve an unassigned shift of this type on this day; fail if there is none
					Shift toAssign = s.getEquivalentUnassignedShift(modelShift);
					if ( toAssign == null )
						throw new NoShiftToAssignException(st, date);

					s.assignShiftToEmployee(toAssign, e);
				}
			}
        } catch (IOException e) {
			e.printStackTrace();
		} finally {
	        //Close the input stream, also when an exception leaves the parse
	        try {
				// Closing the outer stream also closes the file.
				das.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return s;
	}

	/**
	 * Read a line from the stream, skip lines with comments (which start with
	 * two forward slashes.
	 * 
	 * @param br
	 * @return
	 * @throws IOException
	 */
	private static String skipComment(BufferedReader br) throws IOException {
		// Returns null at end of stream. Only lines whose first two characters are "//" count as
		// comments; indented ones do not.
		String strLine = "";

		while ( ((strLine = readLine(br)) != null )
			&&	strLine.startsWith("//")    ) {
			// skip lines with comments (starting with a //).
		}

		return strLine;
	}
	
	private static String readLine(BufferedReader br) throws IOException {
		String res = br.readLine();
		lineRead++;
		return res;
	}

}
