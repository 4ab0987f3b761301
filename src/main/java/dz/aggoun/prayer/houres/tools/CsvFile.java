/*
 * Reads a whole month file into memory when constructed and returns one row at a time, split on
 * commas with no quoting.
 */
package dz.aggoun.prayer.houres.tools;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * A month file: one comma-separated row a day.
 */
public class CsvFile {

	private final List<String> lignes;

	public CsvFile(File file) throws IOException {
		lignes = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
	}

	/**
	 * Zero-based: row 0 is the first day of the month.
	 */
	public String[] getSearchLine(int index) {
		// An index past the last row throws IndexOutOfBoundsException.
		return lignes.get(index).split(",");
	}
}
