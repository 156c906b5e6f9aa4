/*
 * Drives ImageGeneratorTask through real Ant builds. Each test writes a build file that declares
 * the task and a run target, then configures and executes it in a new Project. The outputs are
 * read back with GeneratorRun, and a failing run shows up as a BuildException.
 */
package com.fenreren.generator.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Arrays;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * ImageGeneratorTask run in Ant, on build files the tests write.
 */
public class ImageGeneratorTaskTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes a build file whose target "run" holds the given task element, and runs it.
	 */
	private void runAnt(GeneratorRun run, String task) throws Exception {
		File buildFile = run.write("build.xml", "<project default=\"run\">\n"
				+ "<taskdef name=\"imagegenerator\" classname=\"" + ImageGeneratorTask.class.getName() + "\"/>\n"
				+ "<target name=\"run\">\n" + task + "\n</target>\n</project>\n");
		// init sets up the project before configureProject parses the build file into it.
		Project project = new Project();
		project.init();
		ProjectHelper.configureProject(project, buildFile);
		project.executeTarget("run");
	}

	private static String attributes(GeneratorRun run) {
		// The shared attributes give the temporary root as the class path, the out folder and the
		// resource file, and a little-endian, 16 bpp, line-layout display.
		return " classpath=\"" + run.root + "\" outputDirectory=\"" + run.out + "\" outputFile=\"" + run.out
				+ "/images.resources\" endianness=\"little\" bpp=\"16\" memoryLayout=\"line\" byteLayout=\"line\"";
	}

	@Test
	public void listExtensionAndPropertySetReachTheScreenExtension() throws Exception {
		GeneratorRun run = new GeneratorRun(folder.getRoot());
		run.image("icons/a.png", 4, 0xFFFFFFFF, 0xFF000000, 0xFFFFFFFF, 0xFF000000);
		run.write("lists/a.imagelist", "icons/a.png:A8\n");

		// The list is found by its .imagelist suffix under lists/, and the screenWidth=8 entry of
		// the property set becomes the stride.
		runAnt(run, "<imagegenerator" + attributes(run) + " listExtension=\".imagelist\" pathSeparator=\";\""
				+ " extension=\"RGAExtension\" verboseLevel=\"1\" sanityCheck=\"true\">"
				+ "<propertySet><include name=\"screenWidth=8\"/></propertySet></imagegenerator>");

		// the path separator also separates the resource list
		assertEquals("images.resources=icons/a.png_raw;\n", run.resources());
		// The 12-byte header, plus 52 bytes of padding and custom header, plus one line of 8
		// stride bytes, makes 72 bytes, which is rounded up to 96.
		byte[] raw = run.raw("icons/a.png");
		// format 8 (A8); a stride of 8 pixels; a custom header of 20 bytes of padding and 32 bytes
		assertEquals(8, raw[4]);
		assertArrayEquals(new byte[] { 8, 0, 52, 0 }, Arrays.copyOfRange(raw, 6, 10));
		int custom = 12 + 20;
		// alpha header version 3, screen width as width, RGA format 20
		assertEquals(3, raw[custom]);
		assertArrayEquals(new byte[] { 8, 0, 1, 0, 20 }, Arrays.copyOfRange(raw, custom + 12, custom + 17));
		// the stride is the screen width, the file is padded to a multiple of 32 bytes
		assertEquals(96, raw.length);
	}

	@Test
	public void listPatternSetSelectsListFilesInAJar() throws Exception {
		GeneratorRun run = new GeneratorRun(folder.getRoot());
		run.image("a.png", 1, 0xFFFF0000);
		run.image("b.png", 1, 0xFF00FF00);
		run.write("a.imagelist", "a.png:RGB565\n");
		run.write("b.skipped", "b.png:RGB565\n");
		// the dot of the pattern is no wildcard
		run.write("b_imagelist", "b.png:RGB565\n");
		// jar() moves all five files into the jar, so none of them stays in the folder.
		File jar = run.jar("images.jar", "a.png", "b.png", "a.imagelist", "b.skipped", "b_imagelist");

		// The root in the classpath attribute is replaced by the jar; the pattern keeps
		// a.imagelist only and drops b.skipped and b_imagelist.
		runAnt(run, "<imagegenerator" + attributes(run).replace(run.root + "\"", jar + "\"")
				+ "><listPatternSet><include name=\"**/*.imagelist\"/></listPatternSet></imagegenerator>");

		assertEquals("images.resources=a.png_raw:\n", run.resources());
		assertArrayEquals(new byte[] { 0, (byte) 0xF8 }, Arrays.copyOfRange(run.raw("a.png"), 12, 14));
	}

	@Test
	public void errorTaskContainerVerifiesTheDeclaredErrors() throws Exception {
		GeneratorRun run = new GeneratorRun(folder.getRoot());
		run.image("a.png", 1, 0xFFFF0000);
		run.write("images.list", "a.png:XYZ\n");
		String task = "<imagegenerator" + attributes(run) + " list=\"" + run.root + "/images.list\">";

		// The XYZ format raises an error of kind 15, so declaring that error lets the build pass.
		runAnt(run, task + "<errorTaskContainer><error category=\"IMAGE GENERATOR ERROR\" kind=\"15\"/>"
				+ "</errorTaskContainer></imagegenerator>");

		try {
			runAnt(run, task + "<errorTaskContainer><error category=\"IMAGE GENERATOR ERROR\" kind=\"6\"/>"
					+ "</errorTaskContainer></imagegenerator>");
			fail("an error of another kind passed");
		} catch (BuildException e) {
			// Declaring another kind fails the build, and the message gives both the found and the
			// expected kind.
			assertTrue(e.getMessage(), e.getMessage().contains("Invalid Error Kind (15, expected 6)"));
		}
		try {
			runAnt(run, task + "</imagegenerator>");
			fail("a run with errors passed");
		} catch (BuildException e) {
			// Without a container, any error ends the build with this message.
			assertEquals("Terminated with errors", e.getMessage());
		}
	}
}
