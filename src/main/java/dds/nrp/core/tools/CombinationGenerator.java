/*
 * Builds every r-element subset of the indices 0..n-1 as Combination objects by recursive
 * include-then-exclude choices on one shared Combination, so results come out in lexicographic
 * order. Each finished subset is stored as a clone, and the binomial count only sizes the result
 * list.
 */
package dds.nrp.core.tools;

import java.math.BigInteger;
import java.util.ArrayList;

public class CombinationGenerator {

	public static Combination[] generateCombinations(int n, int r) {
		// Number of combinations: n! / (r! * (n-r)!)
		BigInteger nFact = getFactorial(n);
		BigInteger rFact = getFactorial(r);
		BigInteger nminusrFact = getFactorial(n - r);
		
		// Example: n=5, r=2 gives 120 / (2 * 6) = 10.
		int total = nFact.divide(rFact.multiply(nminusrFact)).intValue();
		
		ArrayList<Combination> combinations = new ArrayList<Combination>(total);

		Combination curSolution = new Combination(r);

		generateRecursive(n,r,0, curSolution, combinations);
		
		Combination[]result = new Combination[combinations.size()];
		combinations.toArray(result);
		
		return result;
	}

	private static java.math.BigInteger getFactorial(int n) {
		java.math.BigInteger fact = java.math.BigInteger.ONE;
		for (int i = n; i > 1; i--){
				fact = fact.multiply(
						new java.math.BigInteger(Integer.toString(i)));
		}
		return fact;
	}
	
	/**
	 * n counts the indices still available from curIndex upward, and r counts the slots still to
	 * fill.
	 */
	private static void generateRecursive( int n, int r, int curIndex, 
		Combination curSolution, ArrayList<Combination> results) {
		
		// Exit procedure
		if ( r == 0) {
			// The clone is needed because later add and remove calls keep changing the shared
			// object.
			results.add( (Combination)curSolution.clone());
		}
		else if ( n ==1 && r == 1 ) {
			// Exactly one index is left and one slot is open, so the last index completes the
			// subset.
			curSolution.addIndex(curIndex);
			results.add( (Combination)curSolution.clone());
			curSolution.removeLastIndex();
		}
		else if ( n == 0) {
			return;
		}
		else {
			// Add the current index
			try {
				curSolution.addIndex(curIndex);
			}
			catch(java.lang.ArrayIndexOutOfBoundsException e) {
				System.out.println("OEI!!!!!");
			}
			// Include curIndex, then fill the remaining r-1 slots from the indices after it.
			generateRecursive(n-1, r-1, curIndex+1, curSolution, results);
			
			// Undo the inclusion so that the exclude branch and the callers see the shared object
			// as it was before.
			curSolution.removeLastIndex();
			generateRecursive(n-1,r, curIndex+1, curSolution, results);
		}
		
	}
	
	public static void main(String[] args) {
		final int n = 10;
		final int r = 5;
		
		Combination[] combs = generateCombinations(n,r);
		
		System.out.println("Numberof combinations: " + combs.length);
		for ( Combination comb : combs) {
			System.out.println(comb.toString());
		}
		
		System.out.println("\n" + combs.length);
	}

}
