package com.fenreren.generator.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
		run.image("icons/a.png", 3, 0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFFFF, 0xFF000000, 0x80808080);
		run.write("images.list", "# icons\nicons/a.png:ARGB8888\n");

		run.run(run.args(GeneratorRun.DISPLAY));

		assertTrue(run.output, run.output.contains("INFO: Generation of icons/a.png done."));
		byte[] raw = run.raw("icons/a.png");
		// width 3, height 2, little endian; format 2 (ARGB8888)
		assertArrayEquals(new byte[] { 3, 0, 2, 0, 2 }, Arrays.copyOf(raw, 5));
		assertEquals(12 + 6 * 4, raw.length);
		assertEquals("images.resources=icons/a.png_raw:\n", run.resources());
	}

	@Test
	public void blankLineEndsJoinedEntry() throws Exception {
		GeneratorRun run = new GeneratorRun(folder.getRoot());
		run.image("icons/red.png", 1, 0xFFFF0000);
		run.image("icons/grad.png", 2, 0xFF000000, 0xFFFFFFFF);
		run.write("images.list", "icons/red.png:A8\\\n\nicons/grad.png:A4\n");

		run.run(run.args(GeneratorRun.DISPLAY));

		assertEquals("images.resources=icons/grad.png_raw:icons/red.png_raw:\n", run.resources());
		assertEquals(8, run.raw("icons/red.png")[4]);
		assertEquals(7, run.raw("icons/grad.png")[4]);
	}
}
