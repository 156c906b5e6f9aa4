package com.fenreren.product;

import imageGenerator.imageGeneratorReport;
import imageGenerator.imageGeneratorErrorVerifier;
import imageGenerator.imageGeneratorInternalMessage;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * The base class for Ant 'Tasks'
 */
public abstract class ProductTask extends Task {
	
	
	/**
	 * The product run by this task
	 */
	protected Product product;
	
	/**
	 * Optional, container of all the error messages.
	 */
	private imageGeneratorErrorVerifier errorContainer;

	/**
	 * Create a new product task.
	 */
	public ProductTask() {
		// Called from the constructor, so a subclass override runs before that subclass's own
		// fields are initialised.
		product = newProduct();
	}
	
	public ProductOptions getOptions() {
		return product.getOptions();
	}

	public void setVerboseLevel(int level) {
		// Clamped to 0..9, the same range that parseArgs can set.
		if (level < 0) {
			level = 0;
		} else if (level > 9) {
			level = 9;
		}
		getOptions().verbosity = level;
	}

	
	/**
	 * @param sanityCheck
	 *            the sanityCheck to set
	 */
	public void setSanityCheck(boolean sanityCheck) {
		getOptions().sanityCheck = sanityCheck;
	}

	/**
	 * Execute the Ant task.
	 * 
	 */
	@Override
	public void execute() {
		imageGeneratorReport errors = product.getErrors();
		try {
			product.execute();
		} catch (Throwable t) {
			// The stack trace is printed only with sanityCheck; otherwise only the generic message
			// added below is reported.
			if (getOptions().sanityCheck) {
				t.printStackTrace();
			}
			// let outputError to print a generic message
			errors.add(null, null, new imageGeneratorInternalMessage().withLimit(-1));
		}
		// Also runs after a failure, so the generic message reaches the console or the error
		// container.
		outputError();
	}

	/**
	 * Output all errors to the console or fail the task.
	 */
	public void outputError() {
		imageGeneratorReport errors = product.getErrors();
		if (errorContainer == null) {
			// print the errors directly if no error container is set
			boolean hasErrors = errors.hasErrors();
			errors.printAll();
			if (hasErrors) {
				// Fails the Ant build only when errors were collected.
				throw new BuildException("Terminated with errors");
			}
		} else {
			// report errors to the errorContainer
			errorContainer.verifyErrors(errors);
		}
	}

	/**
	 * Create a new product.
	 * 
	 * @return the new product.
	 */
	protected abstract Product newProduct();


	/**
	 * @param errorContainer (optional) container to store errors
	 */
	public void addConfiguredErrorTaskContainer(imageGeneratorErrorVerifier errorContainer) {
		this.errorContainer = errorContainer;
	}

	/**
	 * @return the product
	 */
	public Product getProduct() {
		return product;
	}

}
