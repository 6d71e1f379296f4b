package dds.nrp.core;

import dds.nrp.core.constraints.numbering.ScheduleEvaluator;
import dds.nrp.core.constraints.numbering.Violation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.coinor.opents.SolutionAdapter;

/**
 * The schedule for a scheduling period.<br>
 * Also saves penalty and violation information.
 * <br><br>
 * <b><u>Data structures</u></b><br>
 * There are several data structures in which the information about shifts and shift assignments is saved. The structures 
 * are intended to prevent excessive looping while traversing or searching the shift/assignment information.<br>
 * Each shift has an unique identifier (<code>sequenceNumber</code>) and can be found using the <code>shiftsList</code> object. 
 * The list of all shifts is kept in this object (HashMap<Integer,Shift) for performance reasons (to avoid looping).
 * <br>
 * Violations are kept in the <code>violations</code> object. It contains a list of violations for each employee.
 * <br>
 * Assignments of shifts to employees are saved in different structures:
 * <ul>
<li>Boolean matrix - <code>assignmentsBool</code> object of type <code>boolean[][]</code>.
The matrix-size is <i>numEmployees</i> by <i>numDaysInPeriod</i> times <i>numShiftTypes</i><br>
<li>Shift matrix - <code>assignmentsArray</code> object of type <code>Shift[][]</code>.
The matrix-size is <i>numEmployees</i> by <i>numDaysInPeriod</i> times <i>numShiftTypes</i><br>
<li><code>assignments</code> object: this is a HashMap<Integer,Shift> which has all assigned shifts
<li><code>unassignedShifts</code> object: this is an ArrayList<Shift> with all the unassigned shifts
 * </ul>
 *
 */
public class Schedule extends SolutionAdapter implements Cloneable {
	/**
	 * assignShiftToEmployee and unAssignShift move a shift between assignments and
	 * unassignedShifts, and assignShiftToEmployee also writes the employee's row in both matrices,
	 * so the four structures stay in step only when changes go through these methods. shiftsList
	 * keeps every shift until removeShift drops it.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Saved scheduling period details
	 */
	private SchedulingPeriod schedulingPeriod;

	/**
	 * the current schedule/solution of this problem instance
	 * dimension 1 - nr of employees
	 * dimension 2 - nr of timeunits in a schedule (shift length)
	 */
	private boolean assignmentsBool[][] = null;
	/**
	 * Same as <code>assignmentsBool</code>, but only saves the shifts that are assigned.
	 */
	private Shift assignmentsArray[][] = null;

	/**
	 * Assigned shifts - key = sequenceId, shift
	 */
	private HashMap<Integer, Shift> assignments = new HashMap<Integer, Shift>(50);

	/**
	 * Shifts that aren't assigned to any employee
	 */
	private ArrayList<Shift> unassignedShifts = new ArrayList<Shift>(50);

	/**
	 * List of all shifts. Assigned and unassigned - (Integer,Shift) = (sequenceId, shift)
	 */
	private HashMap<Integer, Shift> shiftsList = new HashMap<Integer, Shift>(50);

	/**
	 * List of employees and their evaluators. (Employee, Evaluator)
	 */
	private HashMap<Employee, ScheduleEvaluator> evaluators = new HashMap<Employee, ScheduleEvaluator>(10);

	/**
	 * Hashmap of the violations of the constraints for all employees
	 */
	private HashMap<Employee, ArrayList<Violation>> violations;

	public String Competitor;

	/**
	 * Empty constructor, leaves all structures uninitialized.
	 */
	protected Schedule() {

	}

	/**
	 * Create a new schedule solution without any shifts assigned to employees.
	 *
	 * @param sp
	 */
	public Schedule(SchedulingPeriod sp) {
		// initDataStructures and createShiftsForCover read the scheduling period, so it is set
		// before either of them runs.
		this.setSchedulingPeriod(sp);

		//initialize the data structures
		this.initDataStructures();
		//Create the shifts to fill the cover requirements
		this.createShiftsForCover();
		//Create the evaluationStructure (ScheduleEvaluators and employeePenalties object)
		this.createEvaluationStructure();
	}

	/**
	 * Initialize the structures used to save information: assignments,violations .
	 *
	 * Requires:<br>
	 * the scheduling period details of this Schedule are set correctly
	 */
	private void initDataStructures() {
		// A shift's column is (day - 1) * shiftTypesCount + shiftType.index, with day starting at
		// 1. For example, with 4 shift types, day 3 and type index 2 give column 10.
		this.assignmentsBool = new boolean[this.getSchedulingPeriod().employees.size()][this.getSchedulingPeriod()
				.getTimeUnitsCount()];
		this.assignmentsArray = new Shift[this.getSchedulingPeriod().employees.size()][this.getSchedulingPeriod().getTimeUnitsCount()];

		this.violations = new HashMap<Employee, ArrayList<Violation>>(this.getSchedulingPeriod().employees.size());
		for (Employee e : this.getSchedulingPeriod().employees.values()) {
			this.violations.put(e, new ArrayList<Violation>(10));
		}
	}

	/**
	 * Next sequence number to give to a newly created shift
	 */
	public int LAST_USED = 0;

	/**
	 * Create the assignments (unassigned) so all cover requirements are met.
	 */
	private void createShiftsForCover() {
		//assign the shifts that are necessary to cover the requirements
		for (HashMap<String, CoverRequirement> covers : this.getSchedulingPeriod().coverRequirement.values()) {
			// The flag array below is rebuilt for each group of covers, so a specific cover only
			// suppresses per-day covers within the same group.
			ArrayList<CoverRequirement> perDayCovers = new ArrayList<CoverRequirement>(50);
			ArrayList<CoverRequirement> specificCovers = new ArrayList<CoverRequirement>(50);

			//split for cover needs per day or specific
			for (CoverRequirement cover : covers.values()) {
				if (cover.dayofweek) {
					perDayCovers.add(cover);
				} else {
					specificCovers.add(cover);
				}
			}

			//create the shifts for specific days 1st, so in the filling of the perDaySpeficics the days with it can be avoided.
			boolean[] daysWithSpecificCover = new boolean[this.schedulingPeriod.nrOfDaysInPeriod];
			for (CoverRequirement cover : specificCovers) {
				// An amount of 0 creates no shift for this cover.
				for (int i = 0; i != cover.amount; i++) {
					Shift s = new Shift();
					// The shift type is looked up by label in the period's own map, so every shift
					// refers to the period's ShiftType instance.
					s.shiftType = this.getSchedulingPeriod().shiftTypes.get(cover.shiftType.label);
					s.day = cover.day;
					s.shiftCorrespondanceID = cover.shiftCorrespondanceID;
					// LAST_USED is an instance field, so every new Schedule, including one made by
					// clone, numbers its shifts from 0 in creation order.
					s.sequenceNumber = LAST_USED++;
					this.shiftsList.put(s.sequenceNumber, s);

					this.unassignedShifts.add(s);
				}
				// cover.day starts at 1, so it is shifted by one to index the flag array.
				daysWithSpecificCover[cover.day - 1] = true;
			}

			//create shifts for perDaySpecificCover for days with no specific need.
			for (CoverRequirement cover : perDayCovers) {
				if (!daysWithSpecificCover[cover.day - 1]) {
					for (int i = 0; i != cover.amount; i++) {
						Shift s = new Shift();
						s.shiftType = this.getSchedulingPeriod().shiftTypes.get(cover.shiftType.label);

						s.day = cover.day;
						s.shiftCorrespondanceID = cover.shiftCorrespondanceID;
						s.sequenceNumber = LAST_USED++;
						this.shiftsList.put(s.sequenceNumber, s);

						this.unassignedShifts.add(s);
					}
				}
			}
		}
	}

	/**
	 * Create the evaluation structure for fast re-evaluation.
	 * employeeCosts & evaluators objects
	 * All employees must be set
	 */
	private void createEvaluationStructure() {
		// Penalties are indexed by Employee.index, so every index must lie in [0, employee count).
		this.penalties = new int[this.getSchedulingPeriod().employees.size()];

		for (Employee e : this.getSchedulingPeriod().employees.values()) {
			this.evaluators.put(e, new ScheduleEvaluator(e, this));
		}
	}

	/**
	 * Get the specifications for this schedule (schedulingPeriod details such as the number of employees)
	 * @return SchedulingPeriod
	 */
	public SchedulingPeriod getSchedulingPeriod() {
		return this.schedulingPeriod;
	}

	/**
	 * Number of shifts in this Schedule instance.
	 * @return  integer number of shifts in this Schedule instance
	 */
	public int getNumberOfShifts() {
		return this.shiftsList.size();
	}

	/**
	 * Get the list of shifts in this schedule
	 * @return array of shifts in this Schedule instance
	 */
	public Shift[] getShifts() {
		Shift[] shiftArray = new Shift[this.shiftsList.size()];
		this.shiftsList.values().toArray(shiftArray);
		return shiftArray;
	}

	/**
	 * Assign a shift to an employee
	 * @param s
	 * @param e
	 */
	public void assignShiftToEmployee(Shift s, Employee e) {
		//calculate positions
		int posInArray = (s.day - 1) * this.getSchedulingPeriod().getShiftTypesCount() + s.shiftType.index;

		//set the assignment
		s.AssignEmployee(e);
		// The matrix row is e.index and the column is the slot computed above, for example column
		// 10 for day 3 and type index 2 with 4 shift types.
		this.assignmentsBool[e.index][posInArray] = true;
		this.assignmentsArray[e.index][posInArray] = s;
		//remove from unassigned & add to assigned shifts
		this.unassignedShifts.remove(s);
		this.assignments.put(s.sequenceNumber, s);
	}

	/**
	 * Get the shifts employee e is assigned to on the given day.
	 * @param e
	 * @param day zero-based day index
	 * @return array of the shifts of e on that day
	 */
	public Shift[] getAssignmentsForEmployeeOnDay(Employee e, int day) {
		// This day starts at 0, unlike Shift.day, which starts at 1, so no "- 1" is applied here.
		int nrOfShiftTypes = this.schedulingPeriod.getShiftTypesCount();
		ArrayList<Shift> shifts = new ArrayList<Shift>(nrOfShiftTypes);
		for (int i = 0; i != nrOfShiftTypes; i++) {
			int pos = day * nrOfShiftTypes + i;
			if (this.assignmentsBool[e.index][pos]) {
				shifts.add(this.assignmentsArray[e.index][pos]);
			}
		}
		Shift[] ret = new Shift[shifts.size()];
		shifts.toArray(ret);
		return ret;
	}

	/**
	 * Unassign the given shift from it's employee
	 * @param s
	 */
	public void unAssignShift(Shift s) {
		//calculate positions
		int posInArray = (s.day - 1) * this.getSchedulingPeriod().getShiftTypesCount() + s.shiftType.index;

		//unassign the shift
		try {
			// The row comes from s.employee, so the cells are cleared before s.UnAssign(). When
			// s.employee is null, the shift is already unassigned and nothing changes.
			this.assignmentsBool[s.employee.index][posInArray] = false;
			this.assignmentsArray[s.employee.index][posInArray] = null;
		} catch (NullPointerException e) {
			//already unassigned, do nothing
			return;
		}
		s.UnAssign();
		//update unassignedShifts and assignments data structures
		this.unassignedShifts.add(s);
		this.assignments.remove(s.sequenceNumber);
	}

	/**
	 * Is an employee not working for this shift?
	 *
	 * @param employee
	 * @param s
	 * @return True if not assigned. If a different shift may be assigned, this is not considered.
	 */
	public boolean isFreeForShift(Employee employee, Shift s) {
		int posInArray = (s.day - 1) * this.getSchedulingPeriod().getShiftTypesCount() + s.shiftType.index;

		return this.assignmentsBool[employee.index][posInArray] == false;
	}

	/**
	 * Is an employee not working on any shift for this day?
	 *
	 * @param e
	 * @param s
	 * @return True if not assigned to anything. If the shift may be assigned to
	 *         employee, this is not considered.
	 */
	public boolean isFreeOnDay(Employee e, Shift s) {
		//calculate begin and end position for shifts of that day
		int start = (s.day - 1) * this.getSchedulingPeriod().getShiftTypesCount();
		// This scans the half-open range [start, end), which is every shift type of that one day.
		// For example, day 2 with 4 types covers columns 4 to 7.
		int end = start + this.getSchedulingPeriod().getShiftTypesCount();
		for (int i = start; i != end; i++) {
			if (this.assignmentsBool[e.index][i]) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Get all assignments for e.
	 * @param e
	 * @return  copy of a boolean[] representing the assignments of employee e
	 */
	public boolean[] getAssignmentsForEmployee(Employee e) {
		// Only this one row is copied, so the caller can change it without affecting this
		// schedule.
		return this.assignmentsBool[e.index].clone();
	}

	/**
	 * Get an array of the assignments of employee e
	 * @param e
	 * @return Shift[] : list of shifts e is assigned to
	 */
	public Shift[] getWorkingShiftsOfEmployee(Employee e) {
		ArrayList<Shift> workingShifts = new ArrayList<Shift>(this.assignmentsArray[e.index].length);

		for (Shift s : this.assignmentsArray[e.index]) {
			if (s != null) {
				workingShifts.add(s);
			}
		}
		Shift[] res = new Shift[workingShifts.size()];
		workingShifts.toArray(res);

		return res;
	}

	/**
	 * a copy of the  shift assignments matrix (each row representing a schedule for an employee).
	 *
	 * @return a copy of the assignments matrix (see assignmentsBool)
	 */
	public boolean[][] getAssignmentsForAllEmployees() {
		// Each row is cloned too, so writes into the copy leave this schedule unchanged.
		boolean[][] copy = this.assignmentsBool.clone();
		for (int i = 0; i != copy.length; i++) {
			copy[i] = this.assignmentsBool[i].clone();
		}
		return copy;
	}

	/**
	 * All the shift that are assigned.
	 * @return array of all the assigned shifts.
	 */
	public Shift[] getAssignedShifts() {
		Shift[] shifts = new Shift[this.assignments.size()];
		this.assignments.values().toArray(shifts);
		return shifts;
	}

	/**
	 * Get the shift employee e works on the same timeunit (day and shifttype) as the given shift. May return null if there is none.
	 * @param e
	 * @param s
	 * @return the shift for employee e on the same timeunit as shift s
	 */
	public Shift getAssignmentOfEmployeeForTimeunitOfShift(Employee e, Shift s) {
		int timeunit = (s.day - 1) * this.getSchedulingPeriod().getShiftTypesCount() + s.shiftType.index;
		return this.assignmentsArray[e.index][timeunit];
	}

	/**
	 * Get the shift for e on the given timeunit (= shift number).
	 * @param e
	 * @param timeunit - shift index number
	 * @return the shift for employee e on the indicated <code>timeunit</code>
	 */
	public Shift getAssignmentForEmployeeOnTimeunit(Employee e, int timeunit) {
		return this.assignmentsArray[e.index][timeunit];
	}

	/**
	 * Cached penalty per employee (by employee index). Needed to quickly recalculate a neighbours penalty.
	 */
	private int penalties[] = null;

	/**
	 * Sum of all the penalties
	 */
	private int penalty = -1;

	/**
	 *
	 * Calculates the penalty of this solution and saves it for fast recalculation of neighbours penalty.
	 *
	 * @return penalty of this schedule
	 */
	public int CalculatePenalty() {
		// This overwrites every employee's cached cost and the total. recalculatePenalty depends
		// on both values.
		int temp = 0;

		//iterate over all evaluators and save each penalty
		for (ScheduleEvaluator se : this.evaluators.values()) {
			int cost = se.getCost();
			this.penalties[se.getEmployee().index] = cost;
			temp += cost;
		}

		//set the cached penalty and return it
		this.penalty = temp;
		return temp;
	}

	/**
	 * Recalculate the penalty for the given affected employees. This is faster than a normal calculatePenalty() run 
	 * because only the given employees are re-evaluated.<br>
	 * 
	 * @param emps
	 * @return new Penalty
	 */
	public int recalculatePenalty(Employee[] emps) {
		// Each listed employee's old cached cost is subtracted and the new one added. For example,
		// a total of 30 with a cached cost of 5 and a new cost of 8 gives 33. If the same employee
		// is listed twice, the second pass subtracts and re-adds the same cost, so the result does
		// not change. Before CalculatePenalty has run, there are no cached costs to start from, so
		// the whole penalty is calculated instead.
		if (this.penalty == -1) {
			return this.CalculatePenalty();
		}
		for (Employee e : emps) {
			//remove the current saved penalty
			this.penalty -= this.penalties[e.index];

			//calculate the cost for this employee
			int cost = this.evaluators.get(e).getCost();

			//new employee penalty is cost that we just got
			this.penalties[e.index] = cost;
			//and this cost is added to total penalty
			this.penalty += cost;
		}

		return this.penalty;
	}

	/**
	 * Cached penalty. Calculated first if it hasn't been yet; can be updated using
	 * <code>this.recalculatePenalty(Employee[])</code>.
	 * @return integer penalty cost
	 */
	public int getCachePenalty() {
		// -1 marks a penalty that has not been calculated yet. A clone also starts at -1, so its
		// penalty is computed on first use.
		if (this.penalty == -1) {
			this.CalculatePenalty();
		}
		return this.penalty;
	}

	synchronized public static Schedule createInitialSolution(SchedulingPeriod sp) {
		//create a new empty schedule
		//all the shifts have been created for this Schedule and are unassigned
		Schedule s = new Schedule(sp);

		// Shifts are handed out round-robin in the key-set order of the employee map. This needs
		// at least one employee whenever there are shifts to assign.
		int empPos = 0;
		Set<String> keys = s.getSchedulingPeriod().employees.keySet();
		String[] emps = new String[keys.size()];
		keys.toArray(emps);

		//assign every shift that needs one to the next employee
		for (Shift shift : s.getUnassignedShifts()) {
			// This iterates over the array copy returned by getUnassignedShifts, so
			// assignShiftToEmployee can remove entries from the underlying list during the loop.
			Employee e = s.getSchedulingPeriod().employees.get(emps[empPos]);
			empPos = (empPos + 1) % s.getSchedulingPeriod().employees.size();
			s.assignShiftToEmployee(shift, e);
		}

		return s;

	}

	/**
	 * Get the unassigned shift from this timetable that is equivalent to the given shift,
	 * based on the day and shift type.
	 * <br> May return null if there is no equivalent shift.
	 *
	 * @param s
	 * @return the unassigned shift that corresponds to shift s.
	 */
	public Shift getEquivalentUnassignedShift(Shift s) {
		// Shifts with the same day and shift type are treated as interchangeable, and the first
		// one in list order is returned.
		for (Shift shift : this.unassignedShifts) {
			if (s.day == shift.day && s.shiftType.equals(shift.shiftType)) {
				return shift;
			}
		}
		return null;
	}

	/**
	 * Get the assigned shift from this timetable that is equivalent to the given shift,
	 * based on the employee, day and shift type.
	 * <br> May return null if there is no equivalent shift.
	 *
	 * @param s
	 * @return the assigned shift that corresponds to shift s.
	 */
	public Shift getEquivalentAssignedShift(Shift s) {
		for (Shift shift : this.assignments.values()) {
			// s must have an employee, because its id is read here.
			if (s.employee.id == shift.employee.id && s.day == shift.day && s.shiftType.equals(shift.shiftType)) {
				return shift;
			}
		}
		return null;
	}

	/**
	 * Print this timetable as a matrix based on shifts:
	 * rows: employees
	 * cols: timeunits (shift-slots)
	 */
	public void printSchedule() {
		int numShiftTypes = this.schedulingPeriod.shiftTypes.size();
		Shift[][] assignmentsArr = this.buildShiftAssignmentsArray();

		// width of the largest employee number, used to align the labels
		int maxint = String.valueOf(assignmentsArr.length).length();

		//for each employee display his assignments
		for (int i = 0; i != assignmentsArr.length; i++) {
			//offsets to display numbering
			int preCharacters = maxint - String.valueOf(i).length();
			// This pads the employee number to the width of the employee count. For example, with
			// 12 employees, employee 3 is printed as " 3".
			String pre = "";
			for (int c = 0; c != preCharacters; c++) {
				pre += " ";
			}

			System.out.print("Employee " + pre + i + " ");
			//iterate over assignments
			for (int j = 0; j != assignmentsArr[i].length; j += numShiftTypes) {
				String temp = "";
				for (int k = 0; k != numShiftTypes; k++) {
					if (assignmentsArr[i][j + k] != null) {
						Shift s = assignmentsArr[i][j + k];
						temp += s.shiftType.label;
					} else {
						temp += " ";
					}
				}

				System.out.print("|" + temp);
			}
			System.out.print("|\n");
		}
	}

	/**
	 *   Print this timetable as a matrix based on the assignments-boolean array:
	 * rows: employees
	 * cols: timeunits (shift-slots)
	 */
	public void printScheduleBool() {
		int numShiftTypes = this.schedulingPeriod.shiftTypes.size();

		//print all the employee schedules
		for (int i = 0; i != this.assignmentsBool.length; i++) {

			//process all assignments for that employee
			for (int j = 0; j != this.assignmentsBool[i].length; j += numShiftTypes) {
				String temp = "";

				//check for assignment on this shift
				for (int k = 0; k != numShiftTypes; k++) {
					if (this.assignmentsBool[i][j + k]) {
						temp += "*";
					} else {
						temp += "-";
					}
				}
				//print the assignments for a days shifts
				System.out.print("|" + temp);
			}
			System.out.print("|\n");
		}

	}

	/**
	 * The clone is built from a new Schedule with freshly created shifts. Assignments are carried
	 * over by matching day and shift type, not by identity, and violations and cached penalties
	 * are not copied.
	 */
	@Override
	public Schedule clone() {
		//create a new Schedule instance
		Schedule newSchedule = new Schedule(this.schedulingPeriod);

		//Assign all the shifts of this Schedule to the newly created Schedule
		for (Shift s : this.assignments.values()) {
			Shift eqShift = newSchedule.getEquivalentUnassignedShift(s);

			if (eqShift == null) {
				System.out.println("Equivalent shift null!!!");
			}
			if (s == null) {
				System.out.println("Original shift null!!!!!");
			}
			if (s.employee == null) {
				System.out.println("Employee null!!!!");
			}

			// Assigning removes eqShift from the clone's unassigned list, so the next original
			// shift with the same day and type matches a different shift.
			newSchedule.assignShiftToEmployee(eqShift, s.employee);
		}

		//Transfer the objective value
		double[] objectiveValueCopy = this.getObjectiveValue();
		if (objectiveValueCopy != null) {
			// The objective value array is copied so that the two solutions do not share it.
			newSchedule.setObjectiveValue(objectiveValueCopy.clone());
		}

		return newSchedule;
	}

	/**
	 * Remove a shift of the indicated type and day.
	 * @param st
	 * @param day
	 * @return boolean : true if a shift was removed, false when no such shift exists
	 */
	public boolean removeShift(ShiftType st, int day) {
		//get the assigned shift 1st and unassign it
		Shift s = this.getEquivalentAssignedShift(st, day);
		// An assigned shift of this type and day is removed in preference to an unassigned one.
		if (s != null) {
			this.unAssignShift(s);
			//now the shift can be removed
			this.unassignedShifts.remove(s);
			this.shiftsList.remove(s.sequenceNumber);
			return true;
		}

		//get the unassigned shift and "remove it"
		s = this.getEquivalentUnassignedShift(st, day);
		if (s != null) {
			this.unassignedShifts.remove(s);
			this.shiftsList.remove(s.sequenceNumber);
			return true;
		}

		return false;
	}

	/**
	 * Get an assigned shift of the given shifttype and day, whatever the employee.
	 * <br> May return null if there is no such shift.
	 *
	 * @param st shifttype of shift
	 * @param day day of shift
	 * @return the assigned shift with that shifttype and day.
	 */
	public Shift getEquivalentAssignedShift(ShiftType st, int day) {
		for (Shift shift : this.assignments.values()) {
			if (day == shift.day && st.equals(shift.shiftType)) {
				return shift;
			}
		}
		return null;
	}

	/**
	 * Same as <code>getEquivalentUnassignedShift(Shift s)</code>.<br>
	 * Here the shift is not known but created based on the param.
	 *
	 * @param st shifttype of shift
	 * @param day day of shift
	 * @return the unassigned shift with that shifttype and day.
	 */
	public Shift getEquivalentUnassignedShift(ShiftType st, int day) {
		for (Shift shift : this.unassignedShifts) {
			if (day == shift.day && st.equals(shift.shiftType)) {
				return shift;
			}
		}
		return null;
	}

	/**
	 * Add a violation for employee e.
	 * @param e Employee
	 * @param v Violation
	 */
	public void addViolation(Employee e, Violation v) {
		// initDataStructures creates a list for every employee of the period. An employee outside
		// the period has no list here.
		this.violations.get(e).add(v);
	}

	/**
	 * Return all the violations for an employee
	 * @param e Employee
	 * @return array of violations for the indicated Employee
	 */
	public Violation[] getViolations(Employee e) {
		ArrayList<Violation> vols = this.violations.get(e);
		Violation[] res = new Violation[vols.size()];
		vols.toArray(res);

		return res;
	}

	/**
	 * Clear the violations for the given employee
	 * @param e
	 */
	public void clearViolations(Employee e) {
		this.violations.get(e).clear();
	}

	/**
	 * Print the violations per employee by condition.
	 */
	public void printViolationsPerEmployee() {
		for (Employee e : this.schedulingPeriod.employees.values()) {
			String emp = "Employee: " + e.id;
			char[] sequence = new char[emp.length()];
			for (int i = 0; i != emp.length(); i++) {
				sequence[i] = '=';
			}
			System.out.println(emp);
			System.out.println(new String(sequence));

			for (Violation v : this.getViolations(e)) {
				System.out.println("     " + v.toString());
			}
		}
	}

	/**
	 * Get a list of all the hard constraint violations.
	 * @return list of all hard cons. violations
	 */
	public ArrayList<Violation> getHardConstraintViolations() {
		ArrayList<Violation> viols = new ArrayList<Violation>(10);

		for (Employee e : this.schedulingPeriod.employees.values()) {
			for (Violation v : this.getViolations(e)) {
				if (v.getCondition().HARD_CONSTRAINT) {
					viols.add(v);
				}
			}
		}

		return viols;
	}

	/**
	 * Print the violations per employee by condition.
	 * @param offset String
	 */
	public void printViolationsPerEmployee(String offset) {
		for (Employee e : this.schedulingPeriod.employees.values()) {
			String emp = offset + "Employee: " + e.id;
			char[] sequence = new char[emp.length()];
			for (int i = 0; i != emp.length(); i++) {
				sequence[i] = '=';
			}
			System.out.println(emp);
			System.out.println(offset + new String(sequence));

			for (Violation v : this.getViolations(e)) {
				System.out.println(offset + "     " + v.toString());
			}
		}
	}

	/**
	 * returns an array with all the violations.
	 * For all employees.
	 */
	public Violation[] getViolations() {
		ArrayList<Violation> violations = new ArrayList<Violation>(500);

		for (Employee e : this.getSchedulingPeriod().employees.values()) {
			for (Violation v : this.getViolations(e)) {
				violations.add(v);
			}
		}

		Violation[] vols = new Violation[violations.size()];
		violations.toArray(vols);
		return vols;
	}

	/**
	 * Check if all the shifts are assigned or not.
	 * @return <i>true</i> if there aren't anymore shifts unassigned
	 */
	public boolean AllShiftsAssigned() {
		if (this.unassignedShifts.size() == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Sets the scheduling period for this solution.
	 * @param schedulingPeriod the schedulingPeriod to set
	 */
	private void setSchedulingPeriod(SchedulingPeriod schedulingPeriod) {
		this.schedulingPeriod = schedulingPeriod;
	}

	/**
	 * build a matrix of assigned shifts on [employee][time unit]
	 * @return A Shift[][] similar to <code>assignmentsArray</code>
	 *
	 */
	private Shift[][] buildShiftAssignmentsArray() {
		//empty array
		int numEmps = this.getSchedulingPeriod().employees.size();
		int numTimeUnits = this.getSchedulingPeriod().getTimeUnitsCount();
		int nrShiftTypes = this.getSchedulingPeriod().getShiftTypesCount();
		Shift[][] arr = new Shift[numEmps][numTimeUnits];

		//fill the array with the assigned shifts
		for (Shift shift : this.assignments.values()) {
			// This is rebuilt from the assignments map rather than copied from assignmentsArray.
			// It uses the same column formula.
			int i = shift.employee.index;
			int j = (shift.day - 1) * nrShiftTypes + shift.shiftType.index;
			arr[i][j] = shift;
		}

		return arr;
	}

	/**
	 * Get an array of all the unassigned shifts (shifts not assigned to an employee)
	 * @return An array of all unassigned shifts
	 */
	public Shift[] getUnassignedShifts() {
		Shift[] shifts = new Shift[this.unassignedShifts.size()];
		this.unassignedShifts.toArray(shifts);
		return shifts;
	}

	/**
	 * Set the boolean assignments array directly instead of using the <code>assignShiftToEmployee</code> method.<br>
	 * The other assignment structures are not updated.
	 * @param arr
	 */
	void setAssigmentsBoolArray(boolean[][] arr) {
		// Only the boolean matrix is replaced. isFreeForShift, isFreeOnDay and the membership test
		// in getAssignmentsForEmployeeOnDay read it, while the Shift matrix, assignments and
		// unassignedShifts keep their previous contents.
		this.assignmentsBool = arr;
	}
}
