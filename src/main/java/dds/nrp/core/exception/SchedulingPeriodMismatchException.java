package dds.nrp.core.exception;

/**
 * A schedule file refers to another scheduling period than the one it is read for. The message
 * names the period ID that was found.
 */
public class SchedulingPeriodMismatchException extends Exception {

	public SchedulingPeriodMismatchException(String schedulingPeriodID) {
		super("Error! The schedule is for another scheduling period: " + schedulingPeriodID);
	}
}
