/*
 * Records one breach of a numbering condition in a schedule: the constraint type, an amount
 * (value), a position (violationIndex), the condition with its employee, and a cost.
 * SolutionGenerator reads value as how many shifts to remove and violationIndex as where to look.
 * toString and humanReadibleString turn the record into text.
 */
package dds.nrp.core.constraints.numbering;

import dds.nrp.core.Employee;
import dds.nrp.core.Schedule;

/**
 * Contains information of a violation of a certain condition.
 * 
 */
public class Violation
{

	private ConstraintType		constraintType;
	/**
	 * Amount by which the condition is broken; toString prints it as the excess, and the solution
	 * builders remove this many shifts.
	 */
	private int					value;
	private Condition			condition;
	/**
	 * The MAX_PERT builder matches this against numbering values, while the MIN_BETWEEN and
	 * MAX_CONSECUTIVE builders use it as a time-unit index.
	 */
	private int					violationIndex;
	private Schedule			schedule;
	private int					cost;

	public Violation(ConstraintType constraintType, int value, Condition condition, int violationIndex,
		Schedule schedule, int cost)
	{
		this.constraintType = constraintType;
		this.value = value;
		this.condition = condition;
		this.violationIndex = violationIndex;
		this.schedule = schedule;
		this.cost = cost;
	}

	/**
	 * 
	 * @return the cost of this violation
	 */
	public int getCost()
	{
		return this.cost;
	}

	public Schedule getSchedule()
	{
		return this.schedule;
	}

	public ConstraintType getConstraintType()
	{
		return constraintType;
	}

	public void setConstraintType(ConstraintType constraintType)
	{
		this.constraintType = constraintType;
	}

	public int getValue()
	{
		return value;
	}

	public void setValue(int value)
	{
		this.value = value;
	}

	public Condition getCondition()
	{
		return condition;
	}

	public void setCondition(Condition condition)
	{
		this.condition = condition;
	}

	public int getViolationIndex()
	{
		return violationIndex;
	}

	public void setViolationIndex(int violationIndex)
	{
		this.violationIndex = violationIndex;
	}

	@Override
	public String toString()
	{
		String s = "";
		// Types without a case here leave the label empty, so only the trailing numbers are
		// printed.
		switch (constraintType)
		{
		case MAX_CONSECUTIVE:
			s += condition.max_consecutive_string;
			break;
		case MIN_CONSECUTIVE:
			s += condition.min_consecutive_string;
			break;
		case MAX_BETWEEN:
			s += condition.max_between_string;
			break;
		case MIN_BETWEEN:
			s += condition.min_between_string;
			break;
		case MAX_TOTAL:
			s += condition.max_total_string;
			break;
		case MIN_TOTAL:
			s += condition.min_total_string;
			break;
		case MAX_PERT:
			s += condition.max_pert_string;
			break;
		case MIN_PERT:
			s += condition.min_pert_string;
			break;
		default:
			break;
		}
		// With value 2, index 5 and cost 10 this appends ": excess = 2 , pos = 5, cost = 10".
		s += ": excess = " + getValue() + " , pos = " + violationIndex + ", cost = " + getCost();
		return s;
	}

	public String humanReadibleString()
	{
		return condition.humanReadibleString(this);
	}

	/**
	 * 
	 * @return the employee to whom this condition is assigned
	 */
	public Employee getEmployee()
	{
		return getCondition().getEmployee();
	}
}
