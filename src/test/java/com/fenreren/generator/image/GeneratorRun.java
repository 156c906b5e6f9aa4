package com.fenreren.generator.image;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.imageio.ImageIO;

/**
 * Test helper: writes list files and images, and runs the generator as ImageGeneratorBatch does.
 */
final class GeneratorRun {

	/**
	 * The options of a run on a line layout, little endian, 16 bpp display.
	 */
	static final String[] DISPLAY = { "-endianness", "little", "-bpp", "16", "-layout", "line", "-byte", "line" };

	final File root;
	final File out;
	String output;
	int exitCode;

	/**
	 * The options of the child JVM of runChild.
	 */
	String[] jvmOptions = {};

	GeneratorRun(File root) {
		this.root = root;
		// Raw files and the resource list are written under root/out, as args sets them.
		this.out = new File(root, "out");
	}

	/**
	 * Writes a file under the root.
	 */
	File write(String name, String contents) throws IOException {
		File file = new File(root, name);
		// Parent folders are made, so names such as icons/a.png can be written.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), contents.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	/**
	 * Writes a PNG image under the root, each pixel given as ARGB row by row.
	 */
	File image(String name, int width, int... argb) throws IOException {
		// The pixel count must be a multiple of the width. The height is the quotient, so a
		// partial last line makes setRGB throw.
		BufferedImage image = new BufferedImage(width, argb.length / width, BufferedImage.TYPE_INT_ARGB);
		for (int i = 0; i < argb.length; i++) {
			image.setRGB(i % width, i / width, argb[i]);
		}
		File file = new File(root, name);
		file.getParentFile().mkdirs();
		ImageIO.write(image, "png", file);
		return file;
	}

	/**
	 * Moves files of the root into a jar of the root.
	 */
	File jar(String name, String... files) throws IOException {
		File jar = new File(root, name);
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			for (String file : files) {
				out.putNextEntry(new JarEntry(file));
				out.write(Files.readAllBytes(new File(root, file).toPath()));
				// The source is deleted, so the file is found only through the jar.
				new File(root, file).delete();
			}
		}
		return jar;
	}

	/**
	 * The arguments of a run on the list file "images.list" of the root, with the given options.
	 */
	String[] args(String... options) {
		// Index 2 holds the classpath value; tests replace args[2] to point at a jar.
		List<String> args = new ArrayList<String>(Arrays.asList("-verbose", "-classpath", root.getPath(), "-list",
				new File(root, "images.list").getPath(), "-outputFolder", out.getPath(), "-outputFile",
				new File(out, "images.resources").getPath()));
		args.addAll(Arrays.asList(options));
		return args.toArray(new String[args.size()]);
	}

	/**
	 * Runs the generator in this JVM, as ImageGeneratorBatch does, for a run without errors.
	 */
	GeneratorRun run(String... args) {
		PrintStream stdout = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Everything printed to System.out is captured, and the stream is restored even when the
		// run throws.
		System.setOut(new PrintStream(bytes, true));
		try {
			new ImageGenerator().run(args);
		} finally {
			System.setOut(stdout);
		}
		output = bytes.toString();
		return this;
	}

	/**
	 * Runs ImageGeneratorBatch in a child JVM, with extra class path entries first.
	 */
	GeneratorRun runChild(String[] classPath, String... args) throws Exception {
		List<String> command = new ArrayList<String>();
		command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		command.addAll(Arrays.asList(jvmOptions));
		command.add("-cp");
		StringBuilder cp = new StringBuilder();
		for (String entry : classPath) {
			// Each extra entry is followed by the platform separator, so the extra entries come
			// before this JVM's class path.
			cp.append(entry).append(File.pathSeparatorChar);
		}
		command.add(cp + System.getProperty("java.class.path"));
		command.add(ImageGeneratorBatch.class.getName());
		command.addAll(Arrays.asList(args));
		// Error output is merged, so messages on either stream land in output.
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// The output is read to its end before waitFor, so a child that fills the pipe is not left
		// blocked.
		for (int n; (n = process.getInputStream().read(buffer)) != -1;) {
			bytes.write(buffer, 0, n);
		}
		exitCode = process.waitFor();
		output = bytes.toString();
		return this;
	}

	/**
	 * Reads a written raw file of the output folder.
	 */
	byte[] raw(String name) throws IOException {
		// Example: icons/a.png is read from out/icons/a.png_raw.
		return Files.readAllBytes(new File(out, name + "_raw").toPath());
	}

	/**
	 * Reads the resource list file.
	 */
	String resources() throws IOException {
		return new String(Files.readAllBytes(new File(out, "images.resources").toPath()), StandardCharsets.UTF_8);
	}
}
