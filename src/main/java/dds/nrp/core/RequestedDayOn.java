/*
 * Plain holder of a requested working date and its weight.
 */
package dds.nrp.core;

import java.util.Date;

public class RequestedDayOn {
    public Date date;
    public int weight;
}
