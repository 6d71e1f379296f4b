/*
 * Plain data: a skill's name and its index.
 */
package dds.nrp.core;

public class Skill {

	public String name;
	public int index;
	
}
