/*
 * Runs the generator end to end on temporary folders. Successful runs happen in this JVM and are
 * checked through the raw files and the resource list. Failing runs start ImageGeneratorBatch in a
 * child JVM and are checked through exit code 1 and the printed messages. The tests cover parsing
 * of the list file, validation of the options, the help output and lookup of images inside a jar.
 */
package com.fenreren.generator.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageGeneratorBatchTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writesRawFileAndResourceList() throws Exception {
		GeneratorRun run = new GeneratorRun(folder.getRoot());
		// A 3 by 2 image: six ARGB pixels at four bytes each give the 24 data bytes after the
		// 12-byte header.
		run.image("icons/a.png", 3, 0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFFFF, 0xFF000000, 0x80808080);
		run.write("images.list", "# icons\nicons/a.png:ARGB8888\n");

		run.run(run.args(GeneratorRun.DISPLAY));

		assertTrue(run.output, run.output.contains("INFO: Generation of icons/a.png done."));
		byte[] raw = run.raw("icons/a.png");
		// width 3, height 2, little endian; format 2 (ARGB8888)
		assertArrayEquals(new byte[] { 3, 0, 2, 0, 2 }, Arrays.copyOf(raw, 5));
		assertEquals(12 + 6 * 4, raw.length);
		// The resource list is one property named after the output file, with each raw file name
		// followed by the ':' separator; the comment line of the list adds nothing.
		assertEquals("images.resources=icons/a.png_raw:\n", run.resources());
	}

	@Test
	public void blankLineEndsJoinedEntry() throws Exception {
		GeneratorRun run = new GeneratorRun(folder.getRoot());
		run.image("icons/red.png", 1, 0xFFFF0000);
		run.image("icons/grad.png", 2, 0xFF000000, 0xFFFFFFFF);
		// The trailing backslash joins the next line, which is blank, so the A8 entry ends there
		// and grad.png stays a separate A4 entry.
		run.write("images.list", "icons/red.png:A8\\\n\nicons/grad.png:A4\n");

		run.run(run.args(GeneratorRun.DISPLAY));

		// The resource list names grad before red, which is not the order of the list file.
		assertEquals("images.resources=icons/grad.png_raw:icons/red.png_raw:\n", run.resources());
		assertEquals(8, run.raw("icons/red.png")[4]);
		assertEquals(7, run.raw("icons/grad.png")[4]);
	}

	@Test
	public void invalidDisplayOptionsAreReported() throws Exception {
		GeneratorRun run = new GeneratorRun(folder.getRoot());
		run.image("a.png", 1, 0xFFFFFFFF);
		run.write("images.list", "a.png:RGB565\n");

		// Both invalid values are reported in the same run.
		run.runChild(new String[0], run.args("-endianness", "middle", "-bpp", "7"));
		assertEquals(1, run.exitCode);
		assertTrue(run.output, run.output.contains("[M12] - Specified endianness is invalid: 'middle'."));
		assertTrue(run.output, run.output.contains("[M13] - Specified bpp is invalid: '7'."));

		run.runChild(new String[0], run.args("-endianness", "big", "-bpp", "8", "-layout", "diagonal", "-byte", "line"));
		assertEquals(1, run.exitCode);
		assertTrue(run.output, run.output.contains("[M14] - Specified layout is invalid: 'diagonal'."));
	}

	@Test
	public void missingListIsReported() throws Exception {
		GeneratorRun run = new GeneratorRun(folder.getRoot());

		run.runChild(new String[0], "-classpath", run.root.getPath(), "-endianness", "big", "-bpp", "0");

		assertEquals(1, run.exitCode);
		assertTrue(run.output, run.output.contains("[M1] - No list file"));
	}

	@Test
	public void invalidListLinesAreReportedWithTheirExcerpt() throws Exception {
		GeneratorRun run = new GeneratorRun(folder.getRoot());
		run.image("a.png", 1, 0xFFFFFFFF);
		run.write("images.list", "x.png:RGB565\na.png:XYZ\na.png:RGB565:extra\n");

		run.runChild(new String[0], run.args(GeneratorRun.DISPLAY));

		assertEquals(1, run.exitCode);
		String output = run.output;
		// Each excerpt marks the faulty field with carets under its columns: a.png: is six
		// characters long, so XYZ is marked from column 6, and a.png:RGB565: puts extra at column
		// 13.
		assertTrue(output, output.contains("[M6] - Invalid image path\n(line 1 of "));
		assertTrue(output, output.contains("x.png:RGB565\n^^^^^\n"));
		assertTrue(output, output.contains("[M15] - Invalid image format.\n(line 2 of "));
		assertTrue(output, output.contains("a.png:XYZ\n      ^^^\n"));
		assertTrue(output, output.contains("[M17] - This attribute is useless for the specified format.\n(line 3 of "));
		assertTrue(output, output.contains("a.png:RGB565:extra\n             ^^^^^\n"));

		// the list file is read as UTF-8 whatever the platform's charset: five characters, five marks
		run.write("images.list", "\u00e9.png:RGB565\n");
		// The é is two bytes in UTF-8; decoded as ISO-8859-1, the path would be six characters
		// long and would get six carets.
		run.jvmOptions = new String[] { "-Dfile.encoding=ISO-8859-1" };
		run.runChild(new String[0], run.args(GeneratorRun.DISPLAY));
		assertTrue(run.output, run.output.contains(".png:RGB565\n^^^^^\n"));
	}

	@Test
	public void helpPrintsTheBannerAndTheUsage() throws Exception {
		GeneratorRun run = new GeneratorRun(folder.getRoot());

		// -h prints the banner and the usage of the options, then ends with exit code 1.
		run.runChild(new String[0], "-h");

		assertEquals(1, run.exitCode);
		assertTrue(run.output, run.output.startsWith("Image Generator - 1.0.0 - (c) "));
		assertTrue(run.output, run.output.contains("-list file\n\tPath to list-file to process\n"));
	}

	@Test
	public void imagesAreFoundInAJar() throws Exception {
		GeneratorRun run = new GeneratorRun(folder.getRoot());
		run.image("icons/a.png", 2, 0xFFFF0000, 0xFF0000FF);
		File jar = run.jar("images.jar", "icons/a.png");
		run.write("images.list", "icons/a.png:RGB565\n");
		String[] args = run.args(GeneratorRun.DISPLAY);
		// Index 2 holds the -classpath value. jar() deleted the image from the folder, so the
		// image can only come from the jar.
		args[2] = jar.getPath();

		run.run(args);

		assertEquals("images.resources=icons/a.png_raw:\n", run.resources());
		byte[] raw = run.raw("icons/a.png");
		// Red and blue in RGB565, low byte first: 0xF800 is written as 00 F8 and 0x001F as 1F 00.
		assertArrayEquals(new byte[] { 0, (byte) 0xF8, 0x1F, 0 }, Arrays.copyOfRange(raw, 12, 16));
	}
}
