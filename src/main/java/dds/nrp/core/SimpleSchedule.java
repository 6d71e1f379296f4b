/*
 * Declares an empty public class in the core package, with no members.
 */
package dds.nrp.core;

public class SimpleSchedule 
{
}
