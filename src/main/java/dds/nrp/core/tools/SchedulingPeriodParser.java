/*
 * Reads one nurse-rostering problem from an XML file into a new SchedulingPeriod, using dom4j
 * XPath queries over the parsed document. parse opens the file, passes the reader through skipBOM,
 * then runs one private step per section, each filling maps and lists on the same
 * SchedulingPeriod. The order of those steps matters: dates come first because cover needs the day
 * count and start date, skills precede shift types and employees, patterns precede contracts,
 * contracts precede employees, and employees and shift types precede the requests that look them
 * up. The counters that number shift types, employees and covers, and the days array shared by the
 * two cover steps, live on the parser instance, while a static lock serializes every parse.
 */
package dds.nrp.core.tools;

import dds.logging.Logging;
import dds.nrp.core.Contract;
import dds.nrp.core.Contract.WeekendDefinition;
import dds.nrp.core.CoverRequirement;
import dds.nrp.core.CoverRequirement.RequirementType;
import dds.nrp.core.Employee;
import dds.nrp.core.Pattern;
import dds.nrp.core.Pattern.PatternEntryType;
import dds.nrp.core.RequestedDayOff;
import dds.nrp.core.RequestedDayOn;
import dds.nrp.core.RequestedShiftOff;
import dds.nrp.core.RequestedShiftOn;
import dds.nrp.core.SchedulingPeriod;
import dds.nrp.core.ShiftType;
import dds.nrp.core.Skill;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.DatatypeConverter;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;

/**
 * A reusable parser; each call to parse builds and returns a fresh SchedulingPeriod and keeps no
 * reference to it.
 */
public class SchedulingPeriodParser
{
	/**
	 * Held by parse for its whole run, so parses on different parser instances never overlap, on
	 * top of the per-instance lock that the synchronized methods take.
	 */
	public static Object LOCK = new Object();
	
	/**
	 * Shared by all parsers; it gains a file handler only while Logging.LOGGING is on.
	 */
	private static Logger logger = Logger.getLogger("dds.nrp.core.schedulingperiodparser");
	private static FileHandler fh = null;
	
	/**
	 * Sets the logger up once per process and zeroes the per-parse counters; parse zeroes them
	 * again, so one parser can be reused for many files.
	 */
	public SchedulingPeriodParser() {
		super();
		
		// The handler is static, so it is opened once, by the first parser.
		if (Logging.LOGGING && fh == null) {
			try {
				fh = new FileHandler("logs/schedulingperiodparser/schedulingperiodParser.log");
				logger.addHandler(fh);
			    logger.setLevel(Level.INFO);
			} catch (SecurityException e) {
			    // The error is only printed and construction goes on; fh stays null, so the next
			    // parser constructed tries to open the log file again.
			    e.printStackTrace();  
			} catch (IOException e) {
			    e.printStackTrace();  
			}
		}

		this.EMPLOYEE_INDEX = 0;
		this.LAST_USED = 0;
		this.LAST_INDEX_USED = 0;
		this.lastShiftCorrespondanceID = 0;
		this.days = null;
	}
	
	public static boolean VERBOSE = false;
	private static java.util.Locale locale = new java.util.Locale("en", "GB");
	/**
	 * Next index to give an employee; parseEmployees advances it once per Employee element, so
	 * indices run 0, 1, 2 in document order.
	 */
	private int EMPLOYEE_INDEX;
	public int LAST_USED = 0;

	private static java.text.NumberFormat format = java.text.NumberFormat.getCurrencyInstance(locale);
	
	// Skips a byte order mark: one character where the reader decodes UTF-8, else three
	static BufferedReader skipBOM(BufferedReader inputStream) throws IOException {
	    int XML_START = '<';

	    // A read-ahead limit of one character is enough, because reset is only called after a
	    // single read.
	    inputStream.mark(1);
	    int firstCharacter = inputStream.read();

	    // A file that starts straight with the XML declaration or with whitespace carries no mark,
	    // so the reader is rewound and nothing is lost.
	    if (firstCharacter == XML_START || Character.isWhitespace(firstCharacter)) {
	    	inputStream.reset();
	    }else if (firstCharacter != 0xFEFF) {
	      // One character is already consumed here, so skipping two more drops three in all. An
	      // empty file reads -1 and also lands here; skipping then does nothing and the parse
	      // later fails as malformed XML.
	      inputStream.skip(2);
	    }
	    
	    return inputStream;
	}
	
	/**
	 * Builds a SchedulingPeriod from the file at nrpFileName. A missing file surfaces as
	 * UncheckedIOException and malformed XML as IllegalArgumentException carrying the dom4j
	 * message, while an I/O error while skipping the mark ends the process. Many required elements
	 * and attributes, when absent, end the parse with a NullPointerException from the step that
	 * reads them.
	 */
	public synchronized SchedulingPeriod parse(String nrpFileName) {
		synchronized(LOCK) {
			// A new period per call, so nothing collected by an earlier parse reaches this result.
			SchedulingPeriod sp = new SchedulingPeriod();
			// Each parse numbers its shift types, employees and covers from 0.
			this.EMPLOYEE_INDEX = 0;
			this.LAST_INDEX_USED = 0;
			this.lastShiftCorrespondanceID = 0;
			
			SAXReader reader = new SAXReader();
			FileReader fr = null;
			try {
				fr = new FileReader(nrpFileName);
			} catch (FileNotFoundException e) {
				throw new UncheckedIOException(e);
			}
			// FileReader decodes with the platform default charset, and that charset decides how a
			// byte order mark appears to skipBOM.
			BufferedReader bufferedReader = new BufferedReader(fr);
			
			try {
				bufferedReader = skipBOM(bufferedReader);
			} catch (IOException e1) {
				e1.printStackTrace();
				// Exits the JVM with status 1 instead of throwing, so callers never see this
				// failure as an exception.
				System.exit(1);
			}
			Document document = null;
			
			try {
				document = reader.read(bufferedReader);
			} catch (DocumentException e) {
				// Malformed XML, and input left empty after skipBOM, arrive as DocumentException
				// and are rethrown unchecked with the same message.
				throw new IllegalArgumentException(e.getMessage(), e);
			}
			
			// The query is relative to the document, so it matches only a root element named
			// SchedulingPeriod; any other root gives null and the next line throws
			// NullPointerException.
			Element schedulingPeriodNode = (Element)document.selectSingleNode("SchedulingPeriod");
			
			sp.SchedulingPeriodID = schedulingPeriodNode.attribute("ID").getText();
			
			// Must run first: parseCover sizes its days array from nrOfDaysInPeriod and measures
			// every cover date from sp.startDate.
			parseNumberOfDays(document,sp);
			parseSkills(document,sp);
			// Shift types resolve their skill names against sp.skills, so parseSkills has to come
			// before this call.
			parseShiftTypes(document,sp);
			parsePatterns(document,sp);
			// Contracts resolve unwanted patterns by ID, and employees then resolve contracts and
			// skills; a name not yet loaded resolves to null rather than failing.
			parseContracts(document,sp);
			parseEmployees(document,sp);
			// reqPerShiftType is allocated in parseShiftTypes, and both cover steps add into it.
			parseCover(document,sp);
			// Runs after parseCover, and adds no weekday cover on a day that has a date-specific
			// cover.
			parseDayOfWeekCover(document,sp);
			// The four request steps look employees and shift types up by ID, so they follow
			// parseEmployees; an EmployeeID with no employee throws NullPointerException.
			parseDayOffRequests(document,sp);
			parseDayOnRequests(document,sp);
			parseShiftOffRequests(document,sp);
			parseShiftOnRequests(document,sp);
			sp.getNumberOfWeekendsInPeriod();
			
			return sp;
		}
		
	}

	
	/**
	 * Numbers skills 0, 1, 2 in document order and keys them by their text. A repeated name
	 * replaces the earlier Skill in the map but still uses up an index, leaving a gap in the
	 * numbering.
	 */
	private synchronized void parseSkills(Document document, SchedulingPeriod sp) {
		List list = document.selectNodes("//SchedulingPeriod/Skills/Skill");
		if (Logging.VERBOSE) { System.out.println("SKILLS"); }
		if (Logging.VERBOSE) { System.out.println("======"); }
		
		int index = 0;
		for (Iterator iter = list.iterator(); iter.hasNext();) {
		    Node node = (Node)iter.next();
		    Skill skill = new Skill();
		    skill.name = node.getText();
		    skill.index = index++;
		    sp.skills.put(skill.name,skill);
		    
		    if (Logging.VERBOSE) { System.out.println("     Added skill: " + skill.name); }
		}
		if (Logging.VERBOSE) { System.out.println(""); }
	}

	
	/**
	 * Each Pattern is sized by its entry count before any entry is added, and entries are placed
	 * by their own index attribute rather than by document order. The weight must be an integer: a
	 * missing attribute throws NullPointerException and non-numeric text throws
	 * NumberFormatException.
	 */
	private synchronized void parsePatterns(Document document, SchedulingPeriod sp) {
		List list = document.selectNodes("//SchedulingPeriod/Patterns/Pattern");
		if (Logging.VERBOSE) { System.out.println("PATTERNS"); }
		if (Logging.VERBOSE) { System.out.println("=========="); }
		
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			Element node = (Element)iter.next();
			
			List peList = node.selectNodes("PatternEntries/PatternEntry");
			Pattern pattern = new Pattern(peList.size());
			String ID = node.attribute("ID").getText();
			int weight = Integer.parseInt(node.attribute("weight").getText());
			
			pattern.id = ID;
			pattern.weight = weight;
			
			for (Iterator iter2 = peList.iterator(); iter2.hasNext();) {
				Element nn = (Element)iter2.next();
				
				Pattern.PatternEntry pe = pattern.new PatternEntry();

				String stType = nn.selectSingleNode("ShiftType").getText();
				// The keywords Any and None become entry types; any other text is kept as a shift
				// type label without being checked against sp.shiftTypes.
				if (stType.equals("Any")) {
					pe.entryType = PatternEntryType.Any;
				} else if (stType.equals("None")) {
					pe.entryType = PatternEntryType.None;
				} else {
					pe.entryType = PatternEntryType.Specific;
					pe.ShiftType = stType;
				}
				
				// Day names map to java.util.Calendar constants, which run from SUNDAY = 1 to
				// SATURDAY = 7; matching is case-sensitive and any other text stores -1.
				String day = nn.selectSingleNode("Day").getText();
				if (day.equals("Monday")) {
					pe.day = Calendar.MONDAY;
				} else if (day.equals("Tuesday")) {
					pe.day = Calendar.TUESDAY;
				} else if (day.equals("Wednesday")) {
					pe.day = Calendar.WEDNESDAY;
				} else if (day.equals("Thursday")) {
					pe.day = Calendar.THURSDAY;
				} else if (day.equals("Friday")) {
					pe.day = Calendar.FRIDAY;
				} else if (day.equals("Saturday")) {
					pe.day = Calendar.SATURDAY;
				} else if (day.equals("Sunday")) {
					pe.day = Calendar.SUNDAY;
				} else {
					pe.day = -1;
				}
				
				int index = Integer.parseInt(nn.attribute("index").getText());
				pe.index = index;
				
				pattern.addPatternEntry(index,pe);
			}
			// The pattern ID is the key parseContracts uses for unwanted patterns; a repeated ID
			// replaces the earlier pattern.
			sp.patterns.put(pattern.id,pattern);
		}
	}
	
	
	/**
	 * Next shift type index; parse resets it, so indices run from 0 in document order and double
	 * as positions in reqPerShiftType.
	 */
	private int LAST_INDEX_USED = 0;
	/**
	 * Next cover ID, shared by parseCover and parseDayOfWeekCover, so every cover in one parse
	 * gets a distinct number in creation order.
	 */
	private int lastShiftCorrespondanceID = 0;

	/**
	 * Creates one ShiftType per Shift element, registers it under both its ID label and its index,
	 * and once all are read allocates reqPerShiftType.
	 */
	private synchronized void parseShiftTypes(Document document, SchedulingPeriod sp) {
		List list = document.selectNodes("//SchedulingPeriod/ShiftTypes/Shift");
		if (Logging.VERBOSE) { System.out.println("SHIFTTYPES"); }
		if (Logging.VERBOSE) { System.out.println("=========="); }
		
		for (Iterator iter = list.iterator(); iter.hasNext();) {
		    Element node = (Element)iter.next();
		    
		    ShiftType shiftType = new ShiftType();
		    
		    double duration = 0;
		    String startTimeTxt = node.selectSingleNode("StartTime").getText();
		    String endTimeTxt = node.selectSingleNode("EndTime").getText();
		    // With only hour, minute and second fields, the parsed time lands on the epoch day in
		    // the default time zone, so a shift that ends after midnight gets an end earlier than
		    // its start.
		    DateFormat df = new SimpleDateFormat("HH:mm:ss");
		    Date startTime = null;
		    Date endTime = null;
		    
		    try {
				startTime = df.parse(startTimeTxt);
				endTime = df.parse(endTimeTxt);
				// Both fields are set only after both texts parse, so one bad time leaves start
				// and end as the new ShiftType had them.
				shiftType.start = startTime;
				shiftType.end = endTime;
			} catch (ParseException e) {
				e.printStackTrace();
			}
		    
		    // duration stays 0 in this step; nothing here derives it from start and end.
		    shiftType.duration = duration;
		    
			List skills = node.selectNodes("Skills/Skill");

			for (Iterator iter2 = skills.iterator(); iter2.hasNext();) {
				String sk = ((Node)iter2.next()).getText();
				// Each skill name is resolved through sp.skills; a name with no matching Skill
				// element is stored with a null value.
				shiftType.skills.put(sk, sp.skills.get(sk));
			}
		    shiftType.label = node.attributeValue("ID");
		    shiftType.description = node.selectSingleNode("Description").getText();
		    // Indices are consecutive from 0 for each parse; with five Shift elements they run 0
		    // to 4.
		    shiftType.index = LAST_INDEX_USED++;
		    
	    	sp.shiftTypes.put(shiftType.label, shiftType);
	    	sp.shiftTypesPerIndex.put(shiftType.index, shiftType);
	    	
	    	if (Logging.VERBOSE) { System.out.println("     Added shifttype: " + shiftType.label); }
		}
		// Sized by the number of distinct labels, so every index falls inside the array only while
		// each Shift ID is unique; five shift types give slots 0 to 4.
		sp.reqPerShiftType = new int[sp.shiftTypes.size()];
		if (Logging.VERBOSE) { System.out.println(""); }
	}
	
	
	/**
	 * Attaches each DayOff request, with its weight and date, to the employee named by EmployeeID.
	 */
	private synchronized void parseDayOffRequests(Document document, SchedulingPeriod sp) {
		List list = document.selectNodes("//SchedulingPeriod/DayOffRequests/DayOff");
		
		for (Iterator iter = list.iterator(); iter.hasNext();) {
		    Element node = (Element)iter.next();
		    
		    RequestedDayOff rdo = new RequestedDayOff();
		    
			Employee e = sp.employees.get(node.selectSingleNode("EmployeeID").getText());
			
		    rdo.weight = Integer.parseInt(node.attribute("weight").getText());
		    
		    rdo.employeeid = e.id;
		    
	    	Node dateNode = node.selectSingleNode("Date");
	    	
		    // SimpleDateFormat is lenient by default, so an impossible day such as the 30th of
		    // February rolls over into March instead of failing.
		    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		    Date date = null;

		    try {
			    date = df.parse(dateNode.getText());
			} catch (ParseException e1) {
				// A bad date is only printed; the request is still added, with a null date.
				e1.printStackTrace();
			}
			rdo.date = date;
			
		    // Requests are appended, so a repeated request is kept twice.
		    e.daysOff.add(rdo);
		}
	}
	
	/**
	 * Same shape as parseDayOffRequests, appending to the employee's daysOn list; the weight
	 * attribute is required here as well.
	 */
	private synchronized void parseDayOnRequests(Document document, SchedulingPeriod sp) {
		List list = document.selectNodes("//SchedulingPeriod/DayOnRequests/DayOn");
		
		for (Iterator iter = list.iterator(); iter.hasNext();) {
		    Element node = (Element)iter.next();
		    
		    RequestedDayOn rdo = new RequestedDayOn();
		    
			Employee e = sp.employees.get(node.selectSingleNode("EmployeeID").getText());
			
		    rdo.weight = Integer.parseInt(node.attribute("weight").getText());
		    
	    	Node dateNode = node.selectSingleNode("Date");
	    	
		    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		    Date date = null;

		    try {
			    date = df.parse(dateNode.getText());
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			rdo.date = date;
			
		    e.daysOn.add(rdo);
		}
	}

	/**
	 * Like a day-off request but also resolves ShiftTypeID through sp.shiftTypes; an unknown ID
	 * stores a null shift type instead of failing.
	 */
	private synchronized void parseShiftOffRequests(Document document, SchedulingPeriod sp) {
		List list = document.selectNodes("//SchedulingPeriod/ShiftOffRequests/ShiftOff");
		
		for (Iterator iter = list.iterator(); iter.hasNext();) {
		    Element node = (Element)iter.next();
		    
		    RequestedShiftOff rdo = new RequestedShiftOff();
		    
			Employee e = sp.employees.get(node.selectSingleNode("EmployeeID").getText());
			ShiftType st = sp.shiftTypes.get(node.selectSingleNode("ShiftTypeID").getText());
			
		    rdo.weight = Integer.parseInt(node.attribute("weight").getText());
		    
		    rdo.shiftType = st;
		    rdo.employeeid = e.id;
		    
	    	Node dateNode = node.selectSingleNode("Date");
	    	
		    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		    Date date = null;

		    try {
			    date = df.parse(dateNode.getText());
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			rdo.date = date;
			
		    e.shiftsOff.add(rdo);
		}
	}
	/**
	 * Fills RequestedShiftOn the same way and appends it to the employee's shiftsOn list.
	 */
	private synchronized void parseShiftOnRequests(Document document, SchedulingPeriod sp) {
		List list = document.selectNodes("//SchedulingPeriod/ShiftOnRequests/ShiftOn");
		
		for (Iterator iter = list.iterator(); iter.hasNext();) {
		    Element node = (Element)iter.next();
		    
		    RequestedShiftOn rdo = new RequestedShiftOn();
		    
			Employee e = sp.employees.get(node.selectSingleNode("EmployeeID").getText());
			ShiftType st = sp.shiftTypes.get(node.selectSingleNode("ShiftTypeID").getText());
			
		    rdo.weight = Integer.parseInt(node.attribute("weight").getText());
		    
		    rdo.shiftType = st;
		    
	    	Node dateNode = node.selectSingleNode("Date");
	    	
		    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		    Date date = null;

		    try {
			    date = df.parse(dateNode.getText());
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			rdo.date = date;
			
		    e.shiftsOn.add(rdo);
		}
	}

	/**
	 * Builds an Employee per element, bound to sp, numbered through EMPLOYEE_INDEX and registered
	 * under both its ID and its index.
	 */
	private synchronized void parseEmployees(Document document, SchedulingPeriod sp) {
		List list = document.selectNodes("//SchedulingPeriod/Employees/Employee");
		if (Logging.VERBOSE) { System.out.println("EMPLOYEES"); }
		if (Logging.VERBOSE) { System.out.println("========="); }
		
		for (Iterator iter = list.iterator(); iter.hasNext();) {
		    Element node = (Element)iter.next();
		    
		    Employee employee = new Employee(sp);
		    employee.index = EMPLOYEE_INDEX++;
			
		    String id = node.attribute("ID").getText();
		    employee.id = id;
		    
		    // elementText gives null when the child is missing, and a ContractID that
		    // parseContracts did not load gives a null contract; neither fails here.
		    String contractID = node.elementText("ContractID");
		    Contract contract = sp.contracts.get(contractID);
		    employee.contract = contract;
		    
		    String name = node.elementText("Name");
		    employee.name = name;
		    
			List skills = node.selectNodes("Skills/Skill");

			for (Iterator iter2 = skills.iterator(); iter2.hasNext();) {
				Element el = (Element)iter2.next();
				String sk = el.getText();
				// Skill names are resolved through sp.skills, so an unknown name passes null to
				// addSkill.
				Skill skill = sp.skills.get(sk);
				employee.addSkill(skill);
			}
			
		    // A repeated ID replaces the earlier employee in employees, while employeesPerIndex
		    // keeps both under their separate indices.
		    sp.employees.put(id,employee);
		    sp.employeesPerIndex.put(employee.index, employee);
		    
		    if (Logging.VERBOSE) { System.out.println("     Added employee: " + employee.name); }
		}
		if (Logging.VERBOSE) { System.out.println(""); }

	}
	
	/**
	 * Reads every Contract element into a Contract numbered in document order from 0. Each
	 * optional constraint element, when present, supplies a switch, a weight and often a value;
	 * when it is absent, only the switch is set to false.
	 */
	private synchronized void parseContracts(Document document, SchedulingPeriod sp) {
		List list = document.selectNodes("//SchedulingPeriod/Contracts/Contract");
		if (Logging.VERBOSE) { System.out.println("Contracts"); }
		if (Logging.VERBOSE) { System.out.println("========="); }
		
		int index = 0;
		
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			Contract contract = new Contract();
			contract.index = index++;
		    
			Element node = (Element)iter.next();
			
		    contract.ID = node.attribute("ID").getText();
		    contract.DESCRIPTION = node.selectSingleNode("Description").getText();
		    
		    Element maxShiftsPerDay = (Element)node.selectSingleNode("MaxShiftsPerDay");
		    
		    // weight and value are shared by all blocks of one contract and start at -1. A block
		    // whose guarded parse fails keeps what the last block set: if MaxNumAssignments gives
		    // weight 2 and value 20 and MinNumAssignments has a non-numeric weight, its weight and
		    // value also end as 2 and 20.
		    int weight = -1;
		    int value = -1;
		    
			if (maxShiftsPerDay != null) {
				// This block has no try, so a missing attribute or bad number here ends the whole
				// parse with an exception.
				Boolean on = DatatypeConverter.parseBoolean(maxShiftsPerDay.attribute("on").getText());
				weight = DatatypeConverter.parseInt(maxShiftsPerDay.attribute("weight").getText());
				value = DatatypeConverter.parseInt(maxShiftsPerDay.getText());
				contract.SINGE_ASSIGNMENT_PER_DAY = on;
				contract.SINGE_ASSIGNMENT_PER_DAY_WEIGHT = weight;
			} else {
				contract.SINGE_ASSIGNMENT_PER_DAY = false;
			}
			
			Element alternativeSkill = (Element)node.selectSingleNode("AlternativeSkillCategory");
			
			// AlternativeSkillCategory carries its switch in the element text rather than in an on
			// attribute, and its weight parse is unguarded.
			if (alternativeSkill != null) {
				weight = DatatypeConverter.parseInt(alternativeSkill.attribute("weight").getText());
				Boolean on = DatatypeConverter.parseBoolean(alternativeSkill.getText());
				contract.ALTERNATIVE_SKILL = on;
				contract.ALTERNATIVE_SKILL_WEIGHT = weight;
			} else {
				contract.ALTERNATIVE_SKILL = false;
			}
			
			
			Element maxNumAssignments = (Element)node.selectSingleNode("MaxNumAssignments");
			
			if (maxNumAssignments != null) {
				// The on attribute is read outside the try, so a missing one throws
				// NullPointerException out of parse; only the weight and value are guarded.
				Boolean on = DatatypeConverter.parseBoolean(maxNumAssignments.attribute("on").getText());
				try {
					weight = DatatypeConverter.parseInt(maxNumAssignments.attribute("weight").getText());
					value = DatatypeConverter.parseInt(maxNumAssignments.getText());
				} catch (Exception e) {}
				contract.MAX_NUM_ASSIGNMENTS_ON = on;
				contract.MAX_NUM_ASSIGNMENTS_WEIGHT = weight;
				contract.MAX_NUM_ASSIGNMENTS = value;
			} else {
				contract.MAX_NUM_ASSIGNMENTS_ON = false;
			}

			Element minNumAssignments = (Element)node.selectSingleNode("MinNumAssignments");
			
			if (minNumAssignments != null) {
				Boolean on = DatatypeConverter.parseBoolean(minNumAssignments.attribute("on").getText());
				try {
					weight = DatatypeConverter.parseInt(minNumAssignments.attribute("weight").getText());
					value = DatatypeConverter.parseInt(minNumAssignments.getText());
				} catch (Exception e) {}
				contract.MIN_NUM_ASSIGNMENTS_ON = on;
				contract.MIN_NUM_ASSIGNMENTS_WEIGHT = weight;
				contract.MIN_NUM_ASSIGNMENTS = value;
			} else {
				contract.MIN_NUM_ASSIGNMENTS_ON = false;
			}

			Element maxConsWorkingDays = (Element)node.selectSingleNode("MaxConsecutiveWorkingDays");
	
			if (maxConsWorkingDays != null) {
				Boolean on = DatatypeConverter.parseBoolean(maxConsWorkingDays.attribute("on").getText());
				try {
					weight = DatatypeConverter.parseInt(maxConsWorkingDays.attribute("weight").getText());
					value = DatatypeConverter.parseInt(maxConsWorkingDays.getText());
				} catch (Exception e) {}
				contract.MAX_CONSECUTIVE_WORKING_DAYS_ON = on;
				contract.MAX_CONSECUTIVE_WORKING_DAYS_WEIGHT = weight;
				contract.MAX_CONSECUTIVE_WORKING_DAYS = value;
			} else {
				contract.MAX_CONSECUTIVE_WORKING_DAYS_ON = false;
			}
			
			Element maxConsWorkingWeekends = (Element)node.selectSingleNode("MaxConsecutiveWorkingWeekends");
	
			if (maxConsWorkingWeekends != null) {
				Boolean on = DatatypeConverter.parseBoolean(maxConsWorkingWeekends.attribute("on").getText());
				try {
					weight = DatatypeConverter.parseInt(maxConsWorkingWeekends.attribute("weight").getText());
					value = DatatypeConverter.parseInt(maxConsWorkingWeekends.getText());
				} catch (Exception e) {}
				contract.MAX_CONSECUTIVE_WORKING_WEEKENDS_ON = on;
				contract.MAX_CONSECUTIVE_WORKING_WEEKENDS_WEIGHT = weight;
				contract.MAX_CONSECUTIVE_WORKING_WEEKENDS = value;
			} else {
				contract.MAX_CONSECUTIVE_WORKING_WEEKENDS_ON = false;
			}
			
			Element minConsWorkingWeekends = (Element)node.selectSingleNode("MinConsecutiveWorkingWeekends");
	
			if (minConsWorkingWeekends != null) {
				Boolean on = DatatypeConverter.parseBoolean(minConsWorkingWeekends.attribute("on").getText());
				try {
					weight = DatatypeConverter.parseInt(minConsWorkingWeekends.attribute("weight").getText());
					value = DatatypeConverter.parseInt(minConsWorkingWeekends.getText());
				} catch (Exception e) {}
				contract.MIN_CONSECUTIVE_WORKING_WEEKENDS_ON = on;
				contract.MIN_CONSECUTIVE_WORKING_WEEKENDS_WEIGHT = weight;
				contract.MIN_CONSECUTIVE_WORKING_WEEKENDS = value;
			} else {
				contract.MIN_CONSECUTIVE_WORKING_WEEKENDS_ON = false;
			}
			
			Element maxWorkingWeekends = (Element)node.selectSingleNode("MaxWorkingWeekendsInFourWeeks");
	
			if (maxWorkingWeekends != null) {
				Boolean on = DatatypeConverter.parseBoolean(maxWorkingWeekends.attribute("on").getText());
				try {
					weight = DatatypeConverter.parseInt(maxWorkingWeekends.attribute("weight").getText());
					value = DatatypeConverter.parseInt(maxWorkingWeekends.getText());
				} catch (Exception e) {}
				contract.MAX_CONSECUTIVE_WORKING_WEEKENDS_IN_FOUR_WEEKS_ON = on;
				contract.MAX_CONSECUTIVE_WORKING_WEEKENDS_IN_FOUR_WEEKS_WEIGHT = weight;
				contract.MAX_CONSECUTIVE_WORKING_WEEKENDS_IN_FOUR_WEEKS = value;
			} else {
				contract.MAX_CONSECUTIVE_WORKING_WEEKENDS_IN_FOUR_WEEKS_ON = false;
			}
			
			Element minConsWorkingDays = (Element)node.selectSingleNode("MinConsecutiveWorkingDays");
	
			if (minConsWorkingDays != null) {
				Boolean on = DatatypeConverter.parseBoolean(minConsWorkingDays.attribute("on").getText());
				try {
					weight = DatatypeConverter.parseInt(minConsWorkingDays.attribute("weight").getText());
					value = DatatypeConverter.parseInt(minConsWorkingDays.getText());
				} catch (Exception e) {}
				contract.MIN_CONSECUTIVE_WORKING_DAYS_ON = on;
				contract.MIN_CONSECUTIVE_WORKING_DAYS_WEIGHT = weight;
				contract.MIN_CONSECUTIVE_WORKING_DAYS = value;
			} else {
				contract.MIN_CONSECUTIVE_WORKING_DAYS_ON = false;
			}

			Element maxConsFreeDays = (Element)node.selectSingleNode("MaxConsecutiveFreeDays");
			
			
			if (maxConsFreeDays != null) {
				Boolean on = DatatypeConverter.parseBoolean(maxConsFreeDays.attribute("on").getText());
				try {
					weight = DatatypeConverter.parseInt(maxConsFreeDays.attribute("weight").getText());
					value = DatatypeConverter.parseInt(maxConsFreeDays.getText());
				} catch (Exception e) {}
				contract.MAX_CONSECUTIVE_FREE_DAYS_ON = on;
				contract.MAX_CONSECUTIVE_FREE_DAYS_WEIGHT = weight;
				contract.MAX_CONSECUTIVE_FREE_DAYS = value;
			} else {
				contract.MAX_CONSECUTIVE_FREE_DAYS_ON = false;
			}
			
			Element minConsFreeDays = (Element)node.selectSingleNode("MinConsecutiveFreeDays");
			
			if (minConsFreeDays != null) {
				Boolean on = DatatypeConverter.parseBoolean(minConsFreeDays.attribute("on").getText());
				try {
					weight = DatatypeConverter.parseInt(minConsFreeDays.attribute("weight").getText());
					value = DatatypeConverter.parseInt(minConsFreeDays.getText());
				} catch (Exception e) {}
				contract.MIN_CONSECUTIVE_FREE_DAYS_ON = on;
				contract.MIN_CONSECUTIVE_FREE_DAYS_WEIGHT = weight;
				contract.MIN_CONSECUTIVE_FREE_DAYS = value;
			} else {
				contract.MIN_CONSECUTIVE_FREE_DAYS_ON = false;
			}
			
			Element completeWeekend = (Element)node.selectSingleNode("CompleteWeekends");
			
			// From here the switch comes from the element text and the weight from an attribute;
			// only the weight is guarded, so a missing weight reuses the previous block's number.
			if (completeWeekend != null) {
				try {
					weight = DatatypeConverter.parseInt(completeWeekend.attribute("weight").getText());
				} catch (Exception e) {}
				Boolean on = DatatypeConverter.parseBoolean(completeWeekend.getText());
				contract.COMPLETE_WEEKEND = on;
				contract.COMPLETE_WEEKEND_WEIGHT = weight;
			} else {
				contract.COMPLETE_WEEKEND = false;
			}
			
			Element identicalWeekend = (Element)node.selectSingleNode("IdenticalShiftTypesDuringWeekend");
			
			if (identicalWeekend != null) {
				try {
					weight = DatatypeConverter.parseInt(identicalWeekend.attribute("weight").getText());
				} catch (Exception e) {}
				Boolean on = DatatypeConverter.parseBoolean(identicalWeekend.getText());
				contract.IDENTICAL_SHIFTTYPES_DURING_WEEKEND = on;
				contract.IDENTICAL_SHIFTTYPES_DURING_WEEKEND_WEIGHT = weight;
			} else {
				contract.IDENTICAL_SHIFTTYPES_DURING_WEEKEND = false;
			}
			
			Element noNightShift = (Element)node.selectSingleNode("NoNightShiftBeforeFreeWeekend");
			
			if (noNightShift != null) {
				try {
					weight = DatatypeConverter.parseInt(noNightShift.attribute("weight").getText());
				} catch (Exception e) {}
				Boolean on = DatatypeConverter.parseBoolean(noNightShift.getText());
				contract.NO_NIGHT_FREE = on;
				contract.NO_NIGHT_FREE_WEIGHT = weight;
			} else {
				contract.NO_NIGHT_FREE = false;
			}
			
			Element twoFreeDays = (Element)node.selectSingleNode("TwoFreeDaysAfterNightShifts");
			
			if (twoFreeDays != null) {
				try {
					weight = DatatypeConverter.parseInt(twoFreeDays.attribute("weight").getText());
				} catch (Exception e) {}
				Boolean on = DatatypeConverter.parseBoolean(twoFreeDays.getText());
				contract.TWO_B_F_W = on;
				contract.TWO_B_F_W_WEIGHT = weight;
			} else {
				contract.TWO_B_F_W = false;
			}
			
			// This block runs after the MaxShiftsPerDay block and writes the same two fields, so
			// this element decides the final value. When both are absent, SINGE_ASSIGNMENT_PER_DAY
			// ends false.
			Element singleAssignment = (Element)node.selectSingleNode("SingleAssignmentPerDay");
			
			if (singleAssignment != null) {
				try {
					weight = DatatypeConverter.parseInt(singleAssignment.attribute("weight").getText());
				} catch (Exception e) {}
				Boolean on = DatatypeConverter.parseBoolean(singleAssignment.getText());
				contract.SINGE_ASSIGNMENT_PER_DAY = on;
				contract.SINGE_ASSIGNMENT_PER_DAY_WEIGHT = weight;
			} else if (maxShiftsPerDay == null) {
				contract.SINGE_ASSIGNMENT_PER_DAY = false;
			}
			
			Element weekendDef = (Element)node.selectSingleNode("WeekendDefinition");
			
			if (weekendDef != null) {
				// Only these four exact strings are recognised; any other text leaves
				// WEEKEND_DEFINITION as the new Contract set it, while a missing element picks
				// SaturdaySunday.
				String val = weekendDef.getText();
				if (val.equals("SaturdaySunday")) {
					contract.WEEKEND_DEFINITION = WeekendDefinition.SaturdaySunday;
				}
				
				if (val.equals("FridaySaturdaySunday")) {
					contract.WEEKEND_DEFINITION = WeekendDefinition.FridaySaturdaySunday;
				}
				
				if (val.equals("SaturdaySundayMonday")) {
					contract.WEEKEND_DEFINITION = WeekendDefinition.SaturdaySundayMonday;
				}
				
				if (val.equals("FridaySaturdaySundayMonday")) {
					contract.WEEKEND_DEFINITION = WeekendDefinition.FridaySaturdaySundayMonday;
				}
				
			} else {
				contract.WEEKEND_DEFINITION = WeekendDefinition.SaturdaySunday;
			}
			
			// Unwanted patterns are resolved by ID through sp.patterns, so parsePatterns must run
			// first; an unknown ID adds null to the list.
			List upList = node.selectNodes("UnwantedPatterns/Pattern");
		    
			for (Iterator iter2 = upList.iterator(); iter2.hasNext();) {
				Node nn = (Node)iter2.next();
				
				String patID = nn.getText();
				Pattern p = sp.patterns.get(patID);
				contract.patterns.add(p);
			}
	
			// A repeated contract ID replaces the earlier contract in the map, although the index
			// counter has still advanced.
			sp.contracts.put(contract.ID,contract);
			
		    
		    if (Logging.VERBOSE) { System.out.println("     Added contract: " + contract.ID + " - " + contract.DESCRIPTION); }
		    if (Logging.VERBOSE) { System.out.println(contract.toString("          ")); }
		}
		if (Logging.VERBOSE) { System.out.println(""); }
	}

	
	/**
	 * Reads StartDate and EndDate as yyyy-MM-dd, at midnight in the default time zone, and stores
	 * both with the period's day count.
	 */
	private synchronized void parseNumberOfDays(Document document,
			SchedulingPeriod sp) {
		Node startDateNode = document.selectSingleNode("//SchedulingPeriod/StartDate");
		Node endDateNode = document.selectSingleNode("//SchedulingPeriod/EndDate");
		
		// A bad date is only printed, leaving that variable null.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	    Date startDate = null;
	    Date endDate = null;
	    try {
		    startDate = df.parse(startDateNode.getText());
		    endDate = df.parse(endDateNode.getText());
		} catch (ParseException e) {
			e.printStackTrace();
		}
	    if (Logging.VERBOSE) { System.out.println(startDate.toString()); }
	    if (Logging.VERBOSE) { System.out.println(endDate.toString()); }
	    if (Logging.VERBOSE) { System.out.println(startDateNode.getText()); }
	    if (Logging.VERBOSE) { System.out.println(endDateNode.getText()); }
	    
	    // A date that failed to parse arrives here as null and throws a NullPointerException.
	    // The end date is inclusive, so its offset is the day count: start 2010-01-01 and end
	    // 2010-01-28 give 28.
	    int nrOfDays = DateTools.dateOffset(startDate, endDate);
	    sp.startDate = startDate;
	    sp.endDate = endDate;
	    sp.nrOfDaysInPeriod = nrOfDays;
	}
	
	/**
	 * One flag per day of the period, at index day number minus 1, set by parseCover where a
	 * date-specific cover exists and read by parseDayOfWeekCover to skip those days; reallocated
	 * on every parse.
	 */
	private boolean[] days;
	
	/**
	 * Turns each DateSpecificCover into a Preferred CoverRequirement keyed by day number and shift
	 * label, flags that day in days and adds the preferred amount to its shift type's total.
	 */
	private synchronized void parseCover(Document document, SchedulingPeriod sp) {
		List list = document.selectNodes("//SchedulingPeriod/CoverRequirements/DateSpecificCover");
		if (Logging.VERBOSE) { System.out.println("SPECIFIC COVERREQUIREMENTS"); }
		if (Logging.VERBOSE) { System.out.println("=========================="); }
		days = new boolean[sp.nrOfDaysInPeriod];
		for (Iterator iter = list.iterator(); iter.hasNext();) {
		    Element node = (Element)iter.next();
		    
		    CoverRequirement cover = new CoverRequirement();
		    
		    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		    Date date = null;
		    try {
				date = df.parse(node.elementText("Date"));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		    
		    Element coverNode = (Element)node.selectSingleNode("Cover");
		    
			// The indexing below treats cover.day as 1-based, so day 3 flags days[2]. A cover.day
			// below 1 or above nrOfDaysInPeriod, meaning a date outside the period, throws
			// ArrayIndexOutOfBoundsException.
			cover.day = DateTools.dateOffset(sp.startDate, date);
		    // Only the Preferred child is read, and the requirement is always typed Preferred.
		    cover.amount = DatatypeConverter.parseInt(coverNode.elementText("Preferred"));
		    // An unknown shift label resolves to null, and the later use of cover.shiftType.label
		    // then throws NullPointerException.
		    cover.shiftType = sp.shiftTypes.get(coverNode.elementText("Shift"));
		    
		    // The whole day is flagged whatever its shift type, so one date-specific cover
		    // suppresses weekday cover for every shift type on that day.
		    days[cover.day-1] = true;

			cover.shiftCorrespondanceID = lastShiftCorrespondanceID++;
		    
		    cover.requirementType = RequirementType.Preferred;
	    	// Per-day maps are created on first use. A second cover for the same day and shift
	    	// label replaces the first in the map, yet both amounts stay added to reqPerShiftType.
	    	HashMap<String,CoverRequirement> hm = sp.coverRequirement.get(cover.day);
	    	if (hm == null) {
	    		hm = new HashMap<String,CoverRequirement>(10);
	    		sp.coverRequirement.put(cover.day,hm);
	    	}
	    	hm.put(cover.shiftType.label, cover);
	    	sp.reqPerShiftType[cover.shiftType.index] += cover.amount;
		    
		    if (Logging.VERBOSE) { System.out.println("     Added cover for day " + cover.day + ", shifttype " + cover.shiftType.label + ": " + cover.amount); }
		}
		if (Logging.VERBOSE) { System.out.println(""); }
	}

	/**
	 * Works in two passes: it first collects a template CoverRequirement for each Cover under each
	 * DayOfWeekCover into the matching weekday list on sp, then expands every template into one
	 * Preferred cover per matching weekday in the period, skipping days flagged in days.
	 */
	private synchronized void parseDayOfWeekCover(Document document, SchedulingPeriod sp) {
		List<?> list = document.selectNodes("//SchedulingPeriod/CoverRequirements/DayOfWeekCover");
		if (Logging.VERBOSE) { System.out.println("COVERREQUIREMENTS"); }
		if (Logging.VERBOSE) { System.out.println("================="); }
		
		for (Iterator iter = list.iterator(); iter.hasNext();) {
		    Element node = (Element)iter.next();
		    
		    String dayStr = node.selectSingleNode("Day").getText();

		    List<?> coverNodes = node.selectNodes("Cover");

		    
		    for (Iterator iter2 = coverNodes.iterator(); iter2.hasNext();) {
		    	Element coverNode = (Element)iter2.next();
				ShiftType st = sp.shiftTypes.get(coverNode.elementText("Shift"));
				int preferred = DatatypeConverter.parseInt(coverNode.elementText("Preferred"));
				
				// The template carries only amount and shift type; it gets no day or ID and is
				// never put into coverRequirement.
				CoverRequirement dummy = new CoverRequirement();
				dummy.amount = preferred;
				dummy.shiftType = st;
				
				// continue moves to the next Cover once the template is filed, so reaching the end
				// of this chain means the Day text matched no weekday name.
				if (dayStr.equals("Monday")) {
					sp.mondayCover.add(dummy);
					continue;
				}

				if (dayStr.equals("Tuesday")) {
					sp.tuesdayCover.add(dummy);
					continue;
				}

				if (dayStr.equals("Wednesday")) {
					sp.wednedsdayCover.add(dummy);
					continue;
				}

				if (dayStr.equals("Thursday")) {
					sp.thursdayCover.add(dummy);
					continue;
				}

				if (dayStr.equals("Friday")) {
					sp.fridayCover.add(dummy);
					continue;
				}

				if (dayStr.equals("Saturday")) {
					sp.saturdayCover.add(dummy);
					continue;
				}

				if (dayStr.equals("Sunday")) {
					sp.sundayCover.add(dummy);
					continue;
				}
				
				// Printed to standard output and followed by exit status 1; no exception reaches
				// the caller.
				System.out.println("ERROR! UNKNOWN DAY");
				System.exit(1);
			}
		}
		    // Write cover requirements
		    sp.CalculateFirstDays();
		    
		    // The loops read FirstMonday to FirstSunday after the CalculateFirstDays call and use
		    // them as 0-based indices into days. If FirstMonday is 3 in a 28-day period, i takes
		    // 3, 10, 17 and 24, yielding covers for days 4, 11, 18 and 25, less any of those
		    // flagged in days.
		    for (Iterator iter2 = sp.mondayCover.iterator(); iter2.hasNext();) {
			    CoverRequirement dummy = (CoverRequirement)iter2.next();

				int day = sp.FirstMonday;
				
				for (int i = day; i < sp.nrOfDaysInPeriod; i+=7) {
					// The check uses the 0-based i while cover.day below is i + 1, matching the
					// day minus 1 indexing in parseCover.
					if (days[i]) continue;
					CoverRequirement cover = new CoverRequirement();

					// Weekday covers take IDs after every date-specific cover, in loop order: all
					// Monday templates first, then Tuesday, and so on to Sunday.
					cover.shiftCorrespondanceID = lastShiftCorrespondanceID++;
					cover.amount = dummy.amount;
					cover.shiftType = dummy.shiftType;
					
					cover.day = i + 1;
					cover.requirementType = RequirementType.Preferred;
					// dayofweek marks covers built from a weekday template; date-specific covers
					// leave it as the new CoverRequirement had it.
					cover.dayofweek = true;
			    	HashMap<String,CoverRequirement> hm = sp.coverRequirement.get(cover.day);
			    	if (hm == null) {
			    		hm = new HashMap<String,CoverRequirement>(10);
			    		sp.coverRequirement.put(cover.day,hm);
			    	}
			    	// As in parseCover, a second template for the same weekday and shift label
			    	// replaces the earlier cover in the map while both amounts stay summed in
			    	// reqPerShiftType.
			    	hm.put(cover.shiftType.label, cover);
			    	sp.reqPerShiftType[cover.shiftType.index] += cover.amount;
				    
				    if (Logging.VERBOSE) { System.out.println("     Added cover for day " + cover.day + ", shifttype " + cover.shiftType.label + ": " + cover.amount); }
					
				}		    
		    }

		    // Tuesday templates expand the same way from FirstTuesday, their IDs following all
		    // Monday covers.
		    for (Iterator iter2 = sp.tuesdayCover.iterator(); iter2.hasNext();) {
			    CoverRequirement dummy = (CoverRequirement)iter2.next();

				int day = sp.FirstTuesday;
				
				for (int i = day; i < sp.nrOfDaysInPeriod; i+=7) {
					if (days[i]) continue;
					CoverRequirement cover = new CoverRequirement();

					cover.shiftCorrespondanceID = lastShiftCorrespondanceID++;
					cover.amount = dummy.amount;
					cover.shiftType = dummy.shiftType;
					
					cover.day = i + 1;
					cover.requirementType = RequirementType.Preferred;
					cover.dayofweek = true;
			    	HashMap<String,CoverRequirement> hm = sp.coverRequirement.get(cover.day);
			    	if (hm == null) {
			    		hm = new HashMap<String,CoverRequirement>(10);
			    		sp.coverRequirement.put(cover.day,hm);
			    	}
			    	hm.put(cover.shiftType.label, cover);
			    	sp.reqPerShiftType[cover.shiftType.index] += cover.amount;
				    
				    if (Logging.VERBOSE) { System.out.println("     Added cover for day " + cover.day + ", shifttype " + cover.shiftType.label + ": " + cover.amount); }
					
				}		    
		    }
		    
		    // Wednesday templates, read from the wednedsdayCover list, expand from FirstWednesday.
		    for (Iterator iter2 = sp.wednedsdayCover.iterator(); iter2.hasNext();) {
			    CoverRequirement dummy = (CoverRequirement)iter2.next();

				int day = sp.FirstWednesday;
				
				for (int i = day; i < sp.nrOfDaysInPeriod; i+=7) {
					if (days[i]) continue;
					CoverRequirement cover = new CoverRequirement();

					cover.shiftCorrespondanceID = lastShiftCorrespondanceID++;
					cover.amount = dummy.amount;
					cover.shiftType = dummy.shiftType;
					
					cover.day = i + 1;
					cover.requirementType = RequirementType.Preferred;
					cover.dayofweek = true;
			    	HashMap<String,CoverRequirement> hm = sp.coverRequirement.get(cover.day);
			    	if (hm == null) {
			    		hm = new HashMap<String,CoverRequirement>(10);
			    		sp.coverRequirement.put(cover.day,hm);
			    	}
			    	hm.put(cover.shiftType.label, cover);
			    	sp.reqPerShiftType[cover.shiftType.index] += cover.amount;
				    
				    if (Logging.VERBOSE) { System.out.println("     Added cover for day " + cover.day + ", shifttype " + cover.shiftType.label + ": " + cover.amount); }
				}		    
		    }
		    
		    // Thursday templates expand from FirstThursday with the same skip, replace and sum
		    // rules.
		    for (Iterator iter2 = sp.thursdayCover.iterator(); iter2.hasNext();) {
			    CoverRequirement dummy = (CoverRequirement)iter2.next();

				int day = sp.FirstThursday;
				
				for (int i = day; i < sp.nrOfDaysInPeriod; i+=7) {
					if (days[i]) continue;
					CoverRequirement cover = new CoverRequirement();

					cover.shiftCorrespondanceID = lastShiftCorrespondanceID++;
					cover.amount = dummy.amount;
					cover.shiftType = dummy.shiftType;
					
					cover.day = i + 1;
					cover.requirementType = RequirementType.Preferred;
					cover.dayofweek = true;
			    	HashMap<String,CoverRequirement> hm = sp.coverRequirement.get(cover.day);
			    	if (hm == null) {
			    		hm = new HashMap<String,CoverRequirement>(10);
			    		sp.coverRequirement.put(cover.day,hm);
			    	}
			    	hm.put(cover.shiftType.label, cover);
			    	sp.reqPerShiftType[cover.shiftType.index] += cover.amount;
				    
				    if (Logging.VERBOSE) { System.out.println("     Added cover for day " + cover.day + ", shifttype " + cover.shiftType.label + ": " + cover.amount); }
					
				}		    
		    }
		    
		    // Friday templates expand from FirstFriday with the same skip, replace and sum rules.
		    for (Iterator iter2 = sp.fridayCover.iterator(); iter2.hasNext();) {
			    CoverRequirement dummy = (CoverRequirement)iter2.next();

				int day = sp.FirstFriday;
				
				for (int i = day; i < sp.nrOfDaysInPeriod; i+=7) {
					if (days[i]) continue;
					CoverRequirement cover = new CoverRequirement();

					cover.shiftCorrespondanceID = lastShiftCorrespondanceID++;
					cover.amount = dummy.amount;
					cover.shiftType = dummy.shiftType;
					
					cover.day = i + 1;
					cover.requirementType = RequirementType.Preferred;
					cover.dayofweek = true;
			    	HashMap<String,CoverRequirement> hm = sp.coverRequirement.get(cover.day);
			    	if (hm == null) {
			    		hm = new HashMap<String,CoverRequirement>(10);
			    		sp.coverRequirement.put(cover.day,hm);
			    	}
			    	hm.put(cover.shiftType.label, cover);
			    	sp.reqPerShiftType[cover.shiftType.index] += cover.amount;
				    
				    if (Logging.VERBOSE) { System.out.println("     Added cover for day " + cover.day + ", shifttype " + cover.shiftType.label + ": " + cover.amount); }
					
				}		    
		    }
		    
		    // Saturday templates expand from FirstSaturday with the same skip, replace and sum
		    // rules.
		    for (Iterator iter2 = sp.saturdayCover.iterator(); iter2.hasNext();) {
			    CoverRequirement dummy = (CoverRequirement)iter2.next();

				int day = sp.FirstSaturday;
				
				for (int i = day; i < sp.nrOfDaysInPeriod; i+=7) {
					if (days[i]) continue;
					CoverRequirement cover = new CoverRequirement();

					cover.shiftCorrespondanceID = lastShiftCorrespondanceID++;
					cover.amount = dummy.amount;
					cover.shiftType = dummy.shiftType;
					
					cover.day = i + 1;
					cover.requirementType = RequirementType.Preferred;
					cover.dayofweek = true;
			    	HashMap<String,CoverRequirement> hm = sp.coverRequirement.get(cover.day);
			    	if (hm == null) {
			    		hm = new HashMap<String,CoverRequirement>(10);
			    		sp.coverRequirement.put(cover.day,hm);
			    	}
			    	hm.put(cover.shiftType.label, cover);
			    	sp.reqPerShiftType[cover.shiftType.index] += cover.amount;
				    
				    if (Logging.VERBOSE) { System.out.println("     Added cover for day " + cover.day + ", shifttype " + cover.shiftType.label + ": " + cover.amount); }
					
				}		    
		    }
		    
		    // Sunday templates expand last, so their covers take the highest IDs of the parse.
		    for (Iterator iter2 = sp.sundayCover.iterator(); iter2.hasNext();) {
			    CoverRequirement dummy = (CoverRequirement)iter2.next();

				int day = sp.FirstSunday;
				
				for (int i = day; i < sp.nrOfDaysInPeriod; i+=7) {
					if (days[i]) continue;
					CoverRequirement cover = new CoverRequirement();

					cover.shiftCorrespondanceID = lastShiftCorrespondanceID++;
					cover.amount = dummy.amount;
					cover.shiftType = dummy.shiftType;
					
					cover.day = i + 1;
					cover.requirementType = RequirementType.Preferred;
					cover.dayofweek = true;
			    	HashMap<String,CoverRequirement> hm = sp.coverRequirement.get(cover.day);
			    	if (hm == null) {
			    		hm = new HashMap<String,CoverRequirement>(10);
			    		sp.coverRequirement.put(cover.day,hm);
			    	}
			    	hm.put(cover.shiftType.label, cover);
			    	sp.reqPerShiftType[cover.shiftType.index] += cover.amount;
				    
				    if (Logging.VERBOSE) { System.out.println("     Added cover for day " + cover.day + ", shifttype " + cover.shiftType.label + ": " + cover.amount); }
					
				}		    
		    }
		    
		    
		
	}
}
