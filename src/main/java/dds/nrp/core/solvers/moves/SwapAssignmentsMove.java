package dds.nrp.core.solvers.moves;

import dds.nrp.core.Employee;
import dds.nrp.core.Schedule;
import dds.nrp.core.Shift;

import org.coinor.opents.Solution;

public class SwapAssignmentsMove implements MyComplexMove
{

	private static final long serialVersionUID = 1L;

	public Shift getShift1()
	{
		return shift1;
	}

	private void setShift1(Shift shift1)
	{
		this.shift1 = shift1;
	}

	public Shift getShift2()
	{
		return shift2;
	}

	private void setShift2(Shift shift2)
	{
		this.shift2 = shift2;
	}

	private Shift shift1;
	private Shift shift2;

	public SwapAssignmentsMove(Shift s1, Shift s2)
	{
		setShift1(s1);
		setShift2(s2);
	}
	
	/**
	 * Reads the employees from the shift objects at the time of the call.
	 */
	public Employee[] getInvolvedEmployees(){
		Employee[] emps = new Employee[2];
		emps[0] = shift1.employee;
		emps[1] = shift2.employee;
		return emps;
	}


	/**
	 * Attributes are the sequence numbers of both shifts, in the order they were stored.
	 */
	public int[] attributes()
	{
		int attrs[] = new int[2];
		attrs[0] = getShift1().sequenceNumber;
		attrs[1] = getShift2().sequenceNumber;
		
		return attrs;	
	}

	@Override
	public void operateOn(Solution solution)
	{
		Schedule s = (Schedule)solution;
		Employee e1 = shift1.employee;
		Employee e2 = shift2.employee;

		// get current assignments
		Shift s1 = s.getAssignmentOfEmployeeForTimeunitOfShift(e1, shift1);
		Shift s2 = s.getAssignmentOfEmployeeForTimeunitOfShift(e2, shift2);

		// get possible additionally affects shifts
		// if there is another "swap-version" of another Employee combination
		// which is also affected
		Shift s2other = s.getAssignmentOfEmployeeForTimeunitOfShift(e2, s1);
		Shift s1other = s.getAssignmentOfEmployeeForTimeunitOfShift(e1, s2);

		// exclude such "other-shifts" from current assignments
		if (s1other != null) s.unAssignShift(s1other);
		if (s2other != null) s.unAssignShift(s2other);

		// exchange Employees of assignments (in any case)
		s.unAssignShift(s1);
		s.unAssignShift(s2);
		s.assignShiftToEmployee(s1, e2);
		s.assignShiftToEmployee(s2, e1);

		// now assign also the other shifts to the old ones
		if (s2other != null) s.assignShiftToEmployee(s2other, e1);
		if (s1other != null) s.assignShiftToEmployee(s1other, e2);
	}

	@Override
	public void undoMove(Solution solution)
	{
		Schedule s = (Schedule)solution;
		
		Employee e1 = shift1.employee;
		Employee e2 = shift2.employee;

		// get current assignments
		Shift s1 = s.getAssignmentOfEmployeeForTimeunitOfShift(e1, shift1);
		Shift s2 = s.getAssignmentOfEmployeeForTimeunitOfShift(e2, shift2);

		// get possible additionally affects shifts
		// if there is another "swap-version" of another Employee combination
		// which is also affected
		Shift s2other = s.getAssignmentOfEmployeeForTimeunitOfShift(e2, s1);
		Shift s1other = s.getAssignmentOfEmployeeForTimeunitOfShift(e1, s2);

		// exclude such "other-shifts" from current assignments
		if (s1other != null) s.unAssignShift(s1other);
		if (s2other != null) s.unAssignShift(s2other);

		// exchange Employees of assignments (in any case)
		s.unAssignShift(s1);
		s.unAssignShift(s2);
		s.assignShiftToEmployee(s1, e2);
		s.assignShiftToEmployee(s2, e1);

		// now assign also the other shifts to the old ones
		if (s2other != null) s.assignShiftToEmployee(s2other, e1);
		if (s1other != null) s.assignShiftToEmployee(s1other, e2);
		
		
	}

}
