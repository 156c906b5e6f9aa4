package com.fenreren.generator.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The formats of the screen extensions.
 */
public class ScreenFormatsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void dictionaryFormatsWriteHeaderFirst() throws Exception {
		GeneratorRun run = new GeneratorRun(folder.getRoot());
		run.image("a.png", 3, 0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFF0000FF, 0xFF00FF00, 0xFFFF0000);
		run.image("b.png", 3, 0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFF0000FF, 0xFF00FF00, 0xFFFF0000);
		run.write("images.list", "a.png:LRGB888\nb.png:LARGB8888\n");

		run.run(run.args(GeneratorRun.DISPLAY));

		// width 3, height 2, format 9, stride 4 at offset 6, entry kind and count less one at 10, 11
		byte[] rgb = run.raw("a.png");
		assertArrayEquals(new byte[] { 3, 0, 2, 0, 9 }, Arrays.copyOf(rgb, 5));
		assertArrayEquals(new byte[] { 4, 0 }, Arrays.copyOfRange(rgb, 6, 8));
		assertArrayEquals(new byte[] { 3, 2 }, Arrays.copyOfRange(rgb, 10, 12));
		// three 24-bit entries, then two bytes of 4-bit indexes a line
		assertArrayEquals(new byte[] { 0, 0, -1, 0, -1, 0, -1, 0, 0, 0x10, 0x02, 0x12, 0x00 },
				Arrays.copyOfRange(rgb, 12, rgb.length));
		byte[] argb = run.raw("b.png");
		assertArrayEquals(new byte[] { 3, 0, 2, 0, 9 }, Arrays.copyOf(argb, 5));
		assertArrayEquals(new byte[] { 2, 2 }, Arrays.copyOfRange(argb, 10, 12));
		assertEquals(12 + 3 * 4 + 4, argb.length);
	}

	@Test
	public void displayUsesTheFormatOfTheScreen() throws Exception {
		GeneratorRun run = new GeneratorRun(folder.getRoot());
		run.image("a.png", 2, 0xFFFF0000, 0xFF0000FF);
		run.write("images.list", "a.png:DISPLAY\n");

		run.run(run.args("-endianness", "little", "-bpp", "16", "-layout", "line", "-byte", "line", "-pixel", "4"));
		byte[] rgb565 = run.raw("a.png");
		// format 4, flags: bit 0, display flag (bit 1), opaque (bit 2)
		assertArrayEquals(new byte[] { 4, 7 }, Arrays.copyOfRange(rgb565, 4, 6));
		assertArrayEquals(new byte[] { 0, (byte) 0xF8, 0x1F, 0 }, Arrays.copyOfRange(rgb565, 12, 16));

		run.run(run.args("-endianness", "little", "-bpp", "16", "-layout", "line", "-byte", "line", "-pixel", "13"));
		assertArrayEquals(new byte[] { 13, 7 }, Arrays.copyOfRange(run.raw("a.png"), 4, 6));
	}
}
