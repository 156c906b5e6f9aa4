package com.fenreren.generator.image;

public class ImageGeneratorBatch {
	/**
	 * Main method: runs the generator.
	 * 
	 * @param args
	 *            Program arguments.
	 */
	public static void main(String[] args) {
		// Arguments are passed through unchanged to the generator.
		new ImageGenerator().run(args);
	}
}
