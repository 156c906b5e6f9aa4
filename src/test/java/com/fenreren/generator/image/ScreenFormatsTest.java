package com.fenreren.generator.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The formats of the screen extensions.
 */
public class ScreenFormatsTest {

	/**
	 * Red, red, blue on the first line; blue, blue, white on the second.
	 */
	private static final int[] IMAGE = { 0xFFFF0000, 0xFFFF0000, 0xFF0000FF, 0xFF0000FF, 0xFF0000FF, 0xFFFFFFFF };

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes IMAGE as a.png with a single entry and runs in this JVM, so it suits only runs
	 * without errors.
	 */
	private GeneratorRun generate(String entry, String... options) throws Exception {
		GeneratorRun run = new GeneratorRun(folder.getRoot());
		run.image("a.png", 3, IMAGE);
		run.write("images.list", entry + "\n");
		return run.run(run.args(options));
	}

	@Test
	public void eachFormatNameGivesItsCodeAndDataSize() throws Exception {
		// name, format code, file size: a 12-byte header, then the data of the 3x2 image
		Object[][] formats = { { "RLE1", 1, 12 + 16 }, { "ARGB8888", 2, 12 + 24 }, { "RGB888", 3, 12 + 18 },
				{ "RGB565", 4, 12 + 12 }, { "ARGB1555", 5, 12 + 12 }, { "ARGB4444", 6, 12 + 12 }, { "A4", 7, 12 + 4 },
				{ "A8", 8, 12 + 6 }, { "LRGB888", 9, 12 + 9 + 4 }, { "LARGB8888", 9, 12 + 12 + 4 },
				{ "A1", 12, 12 + 2 }, { "A2", 11, 12 + 2 }, { "C1", 15, 12 + 2 }, { "C2", 14, 12 + 2 },
				{ "C4", 13, 12 + 4 }, { "AC11", 18, 12 + 2 }, { "AC22", 17, 12 + 4 }, { "AC44", 16, 12 + 6 } };
		// Examples: ARGB8888 takes 6 × 4 = 24 bytes. A4 takes 2 bytes for each line of 3 pixels.
		// LRGB888 takes 9 bytes for its three colors and then 4 bytes of indexes.
		for (Object[] format : formats) {
			byte[] raw = generate("a.png:" + format[0], GeneratorRun.DISPLAY).raw("a.png");
			assertEquals(format[0] + " code", format[1], (int) raw[4]);
			assertEquals(format[0] + " size", format[2], raw.length);
		}

		// one opaque pixel: a run of one red pixel, then the end marker
		GeneratorRun run = new GeneratorRun(folder.getRoot());
		run.image("a.png", 1, 0xFFFF0000);
		run.write("images.list", "a.png:RLE1\n");
		byte[] rle = run.run(run.args(GeneratorRun.DISPLAY)).raw("a.png");
		assertArrayEquals(new byte[] { 1, 0, 0, (byte) 0xF8, 0, (byte) 0xC0, 0, 0 }, Arrays.copyOfRange(rle, 12, 20));
	}

	@Test
	public void plainEntryIsKeptAsIs() throws Exception {
		// no raw file is written, so nothing makes the output folder
		new File(folder.getRoot(), "out").mkdirs();
		GeneratorRun run = generate("a.png", GeneratorRun.DISPLAY);

		// A plain entry names the image itself, with no _raw suffix.
		assertEquals("images.resources=a.png:\n", run.resources());
		assertFalse(new File(run.out, "a.png_raw").exists());
	}

	@Test
	public void endiannessAndLayoutsOrderTheBytes() throws Exception {
		byte[] big = generate("a.png:RGB565", "-endianness", "big", "-bpp", "16", "-layout", "line", "-byte", "line")
				.raw("a.png");
		// Width 3 and height 2, high byte first.
		assertArrayEquals(new byte[] { 0, 3, 0, 2 }, Arrays.copyOf(big, 4));
		// Red 0xF800 and blue 0x001F, high byte first.
		assertArrayEquals(new byte[] { (byte) 0xF8, 0, (byte) 0xF8, 0, 0, 0x1F }, Arrays.copyOfRange(big, 12, 18));

		// column by column: red, blue, red, blue, blue, white
		byte[] columns = generate("a.png:RGB565", "-endianness", "little", "-bpp", "16", "-layout", "column", "-byte",
				"column").raw("a.png");
		// Little endian: red is 00 F8, blue 1F 00, white FF FF.
		assertArrayEquals(new byte[] { 0, (byte) 0xF8, 0x1F, 0, 0, (byte) 0xF8, 0x1F, 0, 0x1F, 0, -1, -1 },
				Arrays.copyOfRange(columns, 12, columns.length));
		// one byte a column at 1 bpp
		byte[] packed = generate("a.png:A1", "-endianness", "little", "-bpp", "16", "-layout", "column", "-byte",
				"column").raw("a.png");
		assertArrayEquals(new byte[] { 3, 3, 1 }, Arrays.copyOfRange(packed, 12, packed.length));
	}

	@Test
	public void rgaExtensionAlignsTheStrideAndAddsItsHeader() throws Exception {
		// name, stride in pixels, bytes a pixel, RGA format
		Object[][] formats = { { "RGB565", 16, 2, 0 }, { "ARGB1555", 16, 2, 2 }, { "ARGB4444", 16, 2, 3 },
				{ "ARGB8888", 8, 4, 10 } };
		for (Object[] format : formats) {
			byte[] raw = generate("a.png:" + format[0], "-endianness", "little", "-bpp", "16", "-layout", "line",
					"-byte", "line", "-extension", "RGAExtension").raw("a.png");
			String name = (String) format[0];
			int stride = (Integer) format[1];
			// The stride always makes 32 bytes a line: 16 × 2 or 8 × 4.
			assertEquals(name, stride, raw[6]);
			// 20 bytes of padding to align the 32-byte header on 32
			assertEquals(name, 52, raw[8]);
			// Header at 32: width 3 and height 2 at its offsets 12 and 14, the RGA format at 16.
			assertArrayEquals(name, new byte[] { 1, 0, 0, 0, 32, 0, 0, 0, 0, 0, 0, 0, 3, 0, 2, 0,
					(byte) (int) (Integer) format[3] }, Arrays.copyOfRange(raw, 32, 49));
			int size = 12 + 52 + 2 * stride * (Integer) format[2];
			// (size + 31) & ~31 rounds up to a multiple of 32. RGB565 gives 12 + 52 + 2 × 16 × 2 =
			// 128, already aligned.
			assertEquals(name, (size + 31) & ~31, raw.length);
		}
	}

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
		// Red, green and blue take indexes 0, 1 and 2. The first line packs as 0x10, 0x02, with
		// the first pixel in the low nibble.
		assertArrayEquals(new byte[] { 3, 2 }, Arrays.copyOfRange(rgb, 10, 12));
		// three 24-bit entries, then two bytes of 4-bit indexes a line
		assertArrayEquals(new byte[] { 0, 0, -1, 0, -1, 0, -1, 0, 0, 0x10, 0x02, 0x12, 0x00 },
				Arrays.copyOfRange(rgb, 12, rgb.length));
		byte[] argb = run.raw("b.png");
		assertArrayEquals(new byte[] { 3, 0, 2, 0, 9 }, Arrays.copyOf(argb, 5));
		assertArrayEquals(new byte[] { 2, 2 }, Arrays.copyOfRange(argb, 10, 12));
		// Three 32-bit entries, then the same 4 bytes of indexes.
		assertEquals(12 + 3 * 4 + 4, argb.length);

		// column by column: red blue, green green, blue red
		run.run(run.args("-endianness", "little", "-bpp", "16", "-layout", "column", "-byte", "column"));
		rgb = run.raw("a.png");
		// Column order meets blue before green, so blue takes index 1. The data starts after 12 +
		// 9 bytes.
		assertArrayEquals(new byte[] { 0x10, 0x22, 0x01 }, Arrays.copyOfRange(rgb, 21, 24));
	}

	@Test
	public void displayUsesTheFormatOfTheScreen() throws Exception {
		GeneratorRun run = new GeneratorRun(folder.getRoot());
		run.image("a.png", 2, 0xFFFF0000, 0xFF0000FF);
		run.write("images.list", "a.png:DISPLAY\n");

		// -pixel sets the screen format that DISPLAY entries take.
		run.run(run.args("-endianness", "little", "-bpp", "16", "-layout", "line", "-byte", "line", "-pixel", "4"));
		byte[] rgb565 = run.raw("a.png");
		// format 4, flags: bit 0, display flag (bit 1), opaque (bit 2)
		assertArrayEquals(new byte[] { 4, 7 }, Arrays.copyOfRange(rgb565, 4, 6));
		assertArrayEquals(new byte[] { 0, (byte) 0xF8, 0x1F, 0 }, Arrays.copyOfRange(rgb565, 12, 16));

		run.run(run.args("-endianness", "little", "-bpp", "16", "-layout", "line", "-byte", "line", "-pixel", "13"));
		// Format 13 comes with the same flags.
		assertArrayEquals(new byte[] { 13, 7 }, Arrays.copyOfRange(run.raw("a.png"), 4, 6));
	}
}
