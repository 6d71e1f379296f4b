package dds.nrp.core.constraints.numbering.solutions;

import dds.nrp.core.Shift;
import dds.nrp.core.constraints.numbering.Violation;

import java.util.ArrayList;

public class Solution implements Comparable<Solution>
{

	private Violation			violation;
	private ArrayList<Shift>	shifts	= new ArrayList<>(5);
	private SolutionType		solutionType;

	/**
	 * Constructs a new solution
	 * 
	 * @param v
	 *            a violation (should be clear from the context what the violation is)
	 */
	public Solution(Violation v)
	{
		setViolation(v);
	}

	public Violation getViolation()
	{
		return violation;
	}

	private void setViolation(Violation v)
	{
		this.violation = v;
	}

	/**
	 * 
	 * @return the type of this solution (ADD or REMOVE)
	 */
	public SolutionType getSolutionType()
	{
		return solutionType;
	}

	public void setSolutionType(SolutionType solutionType)
	{
		this.solutionType = solutionType;
	}

	/**
	 * 
	 * @return the gain of this solution
	 */
	public int getGain()
	{
		// Gain is the cost of the violation, so every solution built for one violation reports the
		// same gain.
		return violation.getCost();
	}

	public void addShift(Shift shift)
	{
		shifts.add(shift);
	}

	public Shift[] getShifts()
	{
		// Returns a fresh array, so changing it leaves the stored list untouched.
		Shift[] shifts = new Shift[this.shifts.size()];
		this.shifts.toArray(shifts);
		return shifts;
	}

	@Override
	public String toString()
	{
		String res = violation.getConstraintType().toString() + ": ";
		// A null solution type makes this switch throw NullPointerException, so set the type
		// before printing.
		switch (getSolutionType())
		{
		case ADD:
			res += "ADD: ";
			break;
		case REMOVE:
			res += "REMOVE: ";
			break;
		default:
			break;
		}
		res += "from employee: " + violation.getEmployee().toString() + "\n";
		res += "     ";
		for (Shift s : shifts)
		{
			res += s.shiftType.label + " on day " + s.day + "; ";
		}
		// Drops the trailing "; " after the last shift. With no shifts it cuts two of the five
		// indent spaces instead.
		res = res.substring(0, res.length() - 2);
		res += "\n";

		return res;
	}

	public int nrOfShifts()
	{
		return shifts.size();
	}

	@Override
	public int compareTo(Solution o)
	{
		// Ordering compares getGain() and returns only -1, 0 or 1.
		if (this.getGain() > o.getGain())
			return 1;
		if (this.getGain() == o.getGain())
			return 0;
		return -1;
	}
}
