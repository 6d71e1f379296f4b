/*
 * Scans the directory named by the first argument for .xml files and parses each into a scheduling
 * period. Each file yields one semicolon-separated row comparing total assignment capacity with
 * total cover demand. Rows collect in one string, which is written to stats/results.csv in that
 * directory and also printed to the console.
 */
package dds.nrp.core.test;

import dds.logging.Logging;
import dds.nrp.core.Employee;
import dds.nrp.core.Schedule;
import dds.nrp.core.SchedulingPeriod;
import dds.nrp.core.tools.GeneralTools;
import dds.nrp.core.tools.SchedulingPeriodParser;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class CsvStats {
    /**
     * Supply is the sum of each employee's MAX_NUM_ASSIGNMENTS and demand is the sum of every
     * cover-array cell. For example, supply 40 and demand 35 give "ID;40;35;5", and a negative
     * last field means demand exceeds supply.
     */
    private static String printCoverAvailability(SchedulingPeriod sp) {
        int[] empPerContract = new int[sp.contracts.size()];
        int totalAvailable = 0;
        for (Employee e : sp.employees.values()) {
            empPerContract[e.contract.index] = empPerContract[e.contract.index] + 1;
            totalAvailable = totalAvailable + e.contract.MAX_NUM_ASSIGNMENTS;
        }
        int[][] cArr = sp.getCoverArray();
        int needed = 0;
        for (int i = 0; i != cArr.length; i++) {
            // Every row is read up to the length of row 0.
            for (int j = 0; j != cArr[0].length; j++) {
                needed = needed + cArr[i][j];
            }
        }

        int over = totalAvailable - needed;
        return sp.SchedulingPeriodID + ";" + totalAvailable + ";" + needed + ";" + over;
    }

    public static void main(String[] args) {
        SchedulingPeriod sp = null;
        Schedule s = null;
        File dir = new File(args[0]);
        // list() returns null when the path is not a readable directory, and that case exits with
        // status 1.
        String[] children = dir.list();
        if (children == null) {
            System.out.println("Error! Not a readable directory: " + args[0]);
            System.exit(1);
        }
        String result = "";
        for (String child : children) {
            if (child.endsWith(".xml")) {
                String out = GeneralTools.starBorder(child);
                System.out.println(out);
                SchedulingPeriodParser spp = new SchedulingPeriodParser();
                SchedulingPeriodParser.VERBOSE = false;
                Logging.VERBOSE = false;
                sp = spp.parse(dir + File.separator + child);
                s = Schedule.createInitialSolution(sp);
                String stat = printCoverAvailability(sp) + "\n";
                result = result + stat;
            }
        }
        try {
            // If the stats subdirectory does not exist, FileWriter throws and the stack trace is
            // printed, but the rows are still printed below.
            FileWriter out = new FileWriter(dir + File.separator + "stats" + File.separator + "results" + ".csv");
            BufferedWriter writer = new BufferedWriter(out);
            writer.append(result);
            writer.close();
            out.close();
        }
        catch(IOException e) {
             e.printStackTrace();
        }
        System.out.println(result);
    }
}
