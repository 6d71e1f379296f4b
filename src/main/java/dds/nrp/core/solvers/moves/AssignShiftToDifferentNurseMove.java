/*
 * A move that hands one shift over to another employee: operateOn looks up the current holder's
 * assignment for that shift's time unit, remembers the holder and that assignment, then unassigns
 * it and assigns it to the target employee. undoMove reverses the change from those remembered
 * values. As a result, undoMove and getInvolvedEmployees depend on operateOn having run first on
 * the same instance.
 */
package dds.nrp.core.solvers.moves;

import dds.nrp.core.Employee;
import dds.nrp.core.Schedule;
import dds.nrp.core.Shift;

import org.coinor.opents.Solution;

public class AssignShiftToDifferentNurseMove implements MyComplexMove
{

	private static final long serialVersionUID = 1L;
	private Employee employee;
	private Shift shift;

	public Employee getEmployee()
	{
		return employee;
	}

	private void setEmployee(Employee employee)
	{
		this.employee = employee;
	}

	public Shift getShift()
	{
		return shift;
	}

	private void setShift(Shift shift)
	{
		this.shift = shift;
	}
	
	/**
	 * Before operateOn runs, the first entry is null, because origEmp is set only there.
	 */
	public Employee[] getInvolvedEmployees(){
		Employee[] emps = new Employee[2];
		emps[0] = origEmp;
		emps[1] = employee;
		return emps;
	}

	
	public AssignShiftToDifferentNurseMove(Employee employee, Shift shift)
	{
		setEmployee(employee);
		setShift(shift);
	}

	public void printMove()
	{
		System.out.println("Assign shift " + shift.shiftType.label + " to " + employee.name + " on day " + shift.day);
	}
	
	/**
	 * Written by operateOn and read by undoMove, so each instance keeps only its latest
	 * application.
	 */
	private Employee origEmp = null;
	private Shift origShift = null;

	@Override
	public void operateOn(Solution solution)
	{
		Schedule s = (Schedule)solution;

		Shift currentAssignment = s.getAssignmentOfEmployeeForTimeunitOfShift(getShift().employee, getShift());

		origEmp = getShift().employee;
		origShift = currentAssignment;
		
		s.unAssignShift(currentAssignment);
		s.assignShiftToEmployee(currentAssignment, getEmployee());
	}

	@Override
	public void undoMove(Solution solution)
	{
		Schedule s = (Schedule)solution;
		
		s.getAssignmentOfEmployeeForTimeunitOfShift(getShift().employee, getShift());
		s.unAssignShift(origShift);
		s.assignShiftToEmployee(origShift, origEmp);
		
	}

	/**
	 * Identifies the move by the target employee's index and the shift's sequence number.
	 */
	public int[] attributes()
	{
		int attrs[] = new int[2];
		attrs[0] = getEmployee().index;
		attrs[1] = getShift().sequenceNumber;
		
		return attrs;

	}

}
