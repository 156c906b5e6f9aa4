package com.fenreren.generator.image;

import com.fenreren.generator.ResourcesGeneratorTask;
import com.fenreren.product.Product;

import imageGenerator.imageGeneratorOptions;
import imageGenerator.imageGeneratorBaseOptions;

import java.util.Properties;

import org.apache.tools.ant.types.PatternSet;

/**
 * Ant task that runs the image generator.
 */
public class ImageGeneratorTask extends ResourcesGeneratorTask {
	/**
	 * Returns the configuration.
	 * 
	 * @return The configuration.
	 */
	@Override
	public imageGeneratorOptions getOptions() {
		// Safe only because createOptions here returns imageGeneratorOptions.
		return (imageGeneratorOptions)super.getOptions();
	}

	/**
	 * Records the configuration to the option "endianness".
	 * 
	 * @param value
	 *            The value of the option.
	 */
	public void setEndianness(String value) {
		getOptions().endianness = value.trim();
	}

	/**
	 * Records the configuration to the option "bpp".
	 * 
	 * @param value
	 *            The value of the option.
	 */
	public void setBpp(String value) {
		getOptions().bpp = value.trim();
	}

	/**
	 * Records the configuration to the option "pixel".
	 * 
	 * @param value
	 *            The value of the option.
	 */
	public void setPixel(String value) {
		getOptions().pixel = value.trim();
	}

	/**
	 * Records the configuration to the option "memoryLayout".
	 * 
	 * @param value
	 *            The value of the option.
	 */
	public void setMemoryLayout(String value) {
		getOptions().layout = value.trim();
	}

	/**
	 * Records the configuration to the option "byteLayout".
	 * 
	 * @param value
	 *            The value of the option.
	 */
	public void setByteLayout(String value) {
		getOptions().byteLayout = value.trim();
	}

	/**
	 * Records the configuration to the option "outputDirectory".
	 * 
	 * @param value
	 *            The value of the option.
	 */
	public void setOutputDirectory(String value) {
		getOptions().outputFolder = value.trim();
	}

	/**
	 * Records the configuration to the option "extension".
	 * 
	 * @param value
	 *            The value of the option.
	 */
	public void setExtension(String value) {
		getOptions().extension = value.trim();
	}

	/**
	 * Records the configuration to the option "properties".
	 * 
	 * @param param
	 *            Patterns on properties to be included.
	 */
	public void addConfiguredPropertySet(PatternSet param) {
		Properties result = new Properties();
		for (String pattern : param.getIncludePatterns(param.getProject())) {
			// The limit of 2 keeps any further '=' in the value, so "a=b=c" gives key "a" and
			// value "b=c".
			String[] parsedPattern = pattern.split("=", 2);
			// Patterns without '=' are silently ignored.
			if (parsedPattern.length == 2) {
				result.put(parsedPattern[0], parsedPattern[1]);
			}
		}
		// Each nested property set replaces the previous one rather than merging with it.
		getOptions().extraProperties = result;
	}

	/**
	 * Creates the configuration of the image generator.
	 * 
	 * @return A new configuration.
	 */
	protected imageGeneratorBaseOptions createOptions() {
		// The returned type must match the cast in getOptions.
		return new imageGeneratorOptions();
	}

	/**
	 * Instantiates an image generator.
	 */
	@Override
	protected Product newProduct() {
		// Each call creates a fresh generator.
		return new ImageGenerator();
	}
}
