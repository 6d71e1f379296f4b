package dds.nrp.core.tools;

/**
 * One split of a number into two parts a and b, as SumGenerator makes them.
 */
public class Sum {

	private int a;
	private int b;

	public Sum(int a, int b) {
		this.a = a;
		this.b = b;
	}

	public int getA() {
		return a;
	}

	public int getB() {
		return b;
	}

	/**
	 * Both parts separated by a space, e.g. "1 2".
	 */
	@Override
	public String toString() {
		return a + " " + b;
	}
}
