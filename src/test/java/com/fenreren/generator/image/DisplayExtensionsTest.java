/*
 * Checks the display extensions, whether named with -extension or found on the class path: how
 * each packs or encodes pixels into the raw file, and which depths and formats they refuse. Runs
 * that must succeed go through GeneratorRun.run in this JVM and read back the raw file. Runs
 * expected to fail use runChild, so that the exit code and the printed messages can be checked.
 */
package com.fenreren.generator.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The platform display extensions, through the stand-ins of stubs/.
 */
public class DisplayExtensionsTest {

	/**
	 * Eight opaque grays that rise by 0x20 from black, so each pixel's level and 16-bit value can
	 * be traced.
	 */
	private static final int[] GRADIENT = { 0xFF000000, 0xFF202020, 0xFF404040, 0xFF606060, 0xFF808080, 0xFFA0A0A0,
			0xFFC0C0C0, 0xFFE0E0E0 };

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The options keep little endian with line memory and byte layouts; only the depth and the
	 * extension class vary.
	 */
	private String[] display(String bpp, String extension) {
		return new String[] { "-endianness", "little", "-bpp", bpp, "-layout", "line", "-byte", "line",
				"-extension", extension };
	}

	@Test
	public void genericDisplayPacksLowDepthsAndWritesWholePixels() throws Exception {
		GeneratorRun run = new GeneratorRun(folder.getRoot());
		run.image("grad.png", 8, GRADIENT);
		run.write("images.list", "grad.png:DISPLAY\n");

		run.run(run.args(display("2", "platform.display.GenericDisplay")));
		// With two bits a pixel, the first byte is 0 + 0<<2 + 1<<4 + 1<<6 = 0x50, and the second
		// is 2 + 2<<2 + 3<<4 + 3<<6 = 0xFA.
		byte[] packed = run.raw("grad.png");
		// format 0, display flag, opaque
		assertArrayEquals(new byte[] { 8, 0, 1, 0, 0, 7 }, Arrays.copyOf(packed, 6));
		// gray levels 0 0 1 1 2 2 3 3, four pixels a byte, the first one in the low bits
		assertArrayEquals(new byte[] { 0x50, (byte) 0xFA }, Arrays.copyOfRange(packed, 12, packed.length));

		// At 16 bpp the gray 0x202020 becomes red 4, green 8 and blue 4 in 5-6-5 bits, which is
		// 0x2104, stored low byte first as 0x04 0x21.
		run.run(run.args(display("16", "platform.display.GenericDisplay")));
		byte[] rgb565 = run.raw("grad.png");
		assertEquals(12 + 8 * 2, rgb565.length);
		assertArrayEquals(new byte[] { 0, 0, 0x04, 0x21, 0x08, 0x42 }, Arrays.copyOfRange(rgb565, 12, 18));
	}

	@Test
	public void threeBitDisplayWritesThreePlanes() throws Exception {
		GeneratorRun run = new GeneratorRun(folder.getRoot());
		run.image("rgb.png", 4, 0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFFFF);
		run.write("images.list", "rgb.png:DISPLAY\n");

		run.run(run.args(display("3", "platform.display.ThreeBitDisplay")));

		// The image is one line of red, green, blue and white, so bit n of each plane byte is
		// pixel n; white sets bit 3 in every plane, which makes the red plane 0x01 | 0x08 = 0x09.
		byte[] raw = run.raw("rgb.png");
		// one byte a line in each plane: red, green, blue
		assertArrayEquals(new byte[] { 0x09, 0x0A, 0x0C, 0 }, Arrays.copyOfRange(raw, 12, raw.length));
	}

	@Test
	public void customDisplayWritesItsOwnEncoding() throws Exception {
		GeneratorRun run = new GeneratorRun(folder.getRoot());
		run.image("a.png", 2, 0xFFFF0000, 0x800000FF);
		run.write("images.list", "a.png:png\n");

		run.run(run.args("-endianness", "little", "-bpp", "0", "-extension", "platform.display.CustomDisplay"));

		// This encoding has its format code at byte 4 and an 8-byte header, after which ImageIO
		// can read the data back with the half-transparent pixel's alpha kept.
		byte[] raw = run.raw("a.png");
		assertEquals((byte) 0xFF, raw[4]);
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(raw, 8, raw.length - 8));
		assertEquals(0xFFFF0000, image.getRGB(0, 0));
		assertEquals(0x800000FF, image.getRGB(1, 0));
	}

	@Test
	public void registeredExtensionIsFoundWithoutExtensionOption() throws Exception {
		GeneratorRun run = new GeneratorRun(folder.getRoot());
		run.image("a.png", 1, 0xFFFFFFFF);
		run.write("images.list", "a.png:DISPLAY\n");

		// The registration folder goes ahead of the test class path in the child JVM, and no
		// -extension option is given.
		run.runChild(new String[] { new File("stubs/registration").getAbsolutePath() },
				run.args("-endianness", "little", "-bpp", "8", "-layout", "line", "-byte", "line"));

		assertEquals(run.output, 0, run.exitCode);
		// the generic display's format 0 and its gray level, not the default screen's ARGB8888
		byte[] raw = run.raw("a.png");
		// White at 8 bpp gives gray level 0xFF as the first data byte.
		assertEquals(0, raw[4]);
		assertEquals((byte) 0xFF, raw[12]);
	}

	@Test
	public void extensionsThatDoNotFitTheDepthAreRejected() throws Exception {
		GeneratorRun run = new GeneratorRun(folder.getRoot());
		run.image("a.png", 1, 0xFFFFFFFF);
		run.write("images.list", "a.png:DISPLAY\n");

		// A depth of 0 with the generic display and a depth of 16 with the custom display are both
		// refused, and each message names the interface the class lacks. With no display left, the
		// first run also reports that no screen is available.
		run.runChild(new String[0], run.args(display("0", "platform.display.GenericDisplay")));
		assertEquals(1, run.exitCode);
		assertTrue(run.output, run.output.contains("[M11] - Class 'GenericDisplay' is invalid, cannot add this "
				+ "generator extension. The implementation class must implement this interface: "
				+ "'CustomDisplayExtension'."));
		assertTrue(run.output, run.output.contains("[M8] - No available screen."));

		run.runChild(new String[0], run.args(display("16", "platform.display.CustomDisplay")));
		assertEquals(1, run.exitCode);
		assertTrue(run.output, run.output.contains("[M11] - Class 'CustomDisplay' is invalid, cannot add this "
				+ "generator extension. The implementation class must implement this interface: "
				+ "'GenericDisplayExtension'."));
	}

	@Test
	public void customDisplayRefusesWhatItCannotEncode() throws Exception {
		GeneratorRun run = new GeneratorRun(folder.getRoot());
		run.image("a.png", 1, 0xFFFFFFFF);
		run.write("images.list", "a.png:none\n");

		// The entry asks for the format none, which this display cannot encode, so the error
		// quotes the list line.
		run.runChild(new String[0], run.args("-endianness", "little", "-bpp", "0", "-extension",
				"platform.display.CustomDisplay"));

		assertEquals(1, run.exitCode);
		assertTrue(run.output, run.output.contains("[M16] - This screen does not support the specified format."));
		assertTrue(run.output, run.output.contains("a.png:none"));
	}
}
