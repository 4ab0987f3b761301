/*
 * Resolves a month file name against Files in the working directory, not the classpath.
 */
package dz.aggoun.prayer.houres.tools;

import java.io.File;

public class CsvFileHelper {

	/**
	 * The month files stand in Files/ under the working directory: "3.csv" is March's.
	 */
	public static File getResource(String fileName) {
		return new File("Files", fileName);
	}
}
