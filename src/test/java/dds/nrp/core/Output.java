package dds.nrp.core;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

/**
 * Runs a program the way its users do and returns what it printed: in this JVM, or in a JVM of its
 * own where the program ends with System.exit.
 */
public class Output {

	public interface Main {
		void run() throws Exception;
	}

	public int exitCode;
	public String text;

	public static String of(Main main) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			main.run();
		} finally {
			System.setOut(out);
		}
		return bytes.toString();
	}

	public static Output ofJava(Class<?> mainClass, String... args) throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		String[] command = new String[args.length + 4];
		command[0] = java;
		command[1] = "-cp";
		command[2] = System.getProperty("java.class.path");
		command[3] = mainClass.getName();
		System.arraycopy(args, 0, command, 4, args.length);
		Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
		Output res = new Output();
		res.text = new String(p.getInputStream().readAllBytes());
		res.exitCode = p.waitFor();
		return res;
	}
}
