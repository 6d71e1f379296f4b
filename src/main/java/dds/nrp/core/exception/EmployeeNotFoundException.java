package dds.nrp.core.exception;

/**
 * A schedule file names an employee that the scheduling period does not have.
 */
public class EmployeeNotFoundException extends Exception {

	private String employeeID;

	public EmployeeNotFoundException(String employeeID) {
		super("Employee unknown: " + employeeID);
		this.employeeID = employeeID;
	}

	public String getEmployeeID() {
		return employeeID;
	}
}
