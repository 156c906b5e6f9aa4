package com.fenreren.product;

import imageGenerator.imageGeneratorCheckException;
import imageGenerator.imageGeneratorReport;
import imageGenerator.imageGeneratorInternalMessage;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Base class of a product run from the command line or from an Ant task.
 */
public abstract class Product {

	/**
	 * The product options
	 */
	protected ProductOptions options;
	/**
	 * The product errors
	 */
	protected imageGeneratorReport errors;
	
	private String productName;

	/**
	 * createOptions and createErrors run from the base constructor, before subclass fields are
	 * initialised.
	 */
	public Product() {
		options = createOptions();
		errors = createErrors();
		new ProductBootstrap(1);
	}

	/**
	 * Main entry point.
	 * 
	 * @param args
	 *            The command line arguments.
	 */
	public final void run(String[] args) {
		boolean zapInterceptions = false;

		int nb = args.length;
		// Scans from the end; either flag runs without the catch-all so unexpected exceptions keep
		// their stack trace.
		while (--nb >= 0) {
			if (args[nb].equals("-sanityCheck")) {
				// run unprotected so that unexpected exceptions keep their
				// stack trace
				zapInterceptions = true;
				break;
			}
			if (args[nb].equals("-istSpecialMode")) {
				// run unprotected so that unexpected exceptions keep their
				// stack trace
				zapInterceptions = true;
				break;

			}
		}
		// This local flag shadows the errors field within run.
		boolean errors = false;
		if (zapInterceptions) {
			errors = doRun(args);
		} else {
			// protected execution to catch unexpected exceptions
			try {
				errors = doRun(args);
			} catch (Throwable t) {
				// print a generic error
				System.out.println(new imageGeneratorInternalMessage().withLimit(-1).formatMessage());
				// Exit code -1 for unexpected failures, 1 for reported errors; a clean run simply
				// returns.
				System.exit(-1);
			}
		}
		if (errors) {
			System.exit(1);
		}
	}

	/**
	 * Create new options
	 * 
	 * @return the new empty options.
	 */
	protected abstract ProductOptions createOptions();
	
	/**
	 * Create new errors Container
	 * 
	 * @return the new empty errors Container.
	 */
	protected imageGeneratorReport createErrors(){
		return new imageGeneratorReport();
	}

	/**
	 * Execute this. Called in case of success of the parsing of the arguments.
	 */
	public abstract void execute();

	private boolean doRun(String[] args) {
		try {
			// Help requested: the banner and usage are printed and the run counts as failed.
			if (!options.parseArgs(args)) {
				// print the usage before the errors
				printBanner();
				return true;
			}
		} catch (imageGeneratorCheckException e) {
			// report parsing errors in a structured format
			errors.add(null, null, e);
		}

		// execute is skipped when parsing collected any error.
		if (errors != null && errors.printAll()) {
			// print the usage before the errors
			printBanner();
			return true;
		}
		execute();
		boolean hasErrors = false;
		if (errors != null) {
			hasErrors = errors.printAll();
		}
		return hasErrors;
	}

	private void printBanner() {
		System.out.print(getNameAndVersion());
		System.out.println(" - (c) Sample Vendor - " + 2004 + "-" + 2014);
		options.printUsage(System.out);
	}

	private String getNameAndVersion() {
		if (productName != null) {
			// already computed
			return productName;
		}
		// Resolved relative to the runtime class's package, so each subclass reads its own file.
		InputStream in = getClass().getResourceAsStream("product.properties");
		String name = null;
		String version = null;
		if (in != null) {
			Properties props = new Properties();
			try {
				// A load failure leaves the properties incomplete, so the defaults below apply.
				props.load(in);
			} catch (IOException e) {
			} finally {
				try {in.close();} catch (IOException e) {/*Forget it.*/}
			}
			name = (String) props.get("product.printable.name");
			version = (String) props.get("product.version");
		}
		if (name == null) {
			name = "Unknown product";
		}
		if (version == null) {
			version = "Unknown version";
		}
		// Cached so the resource is read at most once per instance.
		productName = name + " - " + version;
		return productName;
	}

	/**
	 * TTY messages are never logged here; a level is shown only when it is at most verbosity, e.g.
	 * verbosity 2 shows levels up to 2.
	 */
	public final boolean isLoggable(int level, boolean needTTYMessages) {
		if (needTTYMessages) {
			return false;
		}
		if (level > options.verbosity) {
			// ignore logs above the verbosity level
			return false;
		}
		return true;
	}

	/**
	 * Print an INFO log message.
	 * 
	 * @param level
	 *            The visibility level of this log message.
	 * @param msg
	 *            The log message.
	 */
	public final void logInfo(int level, String msg) {
		if (isLoggable(level, false)) {
			// print normal message
			System.out.println("INFO: " + msg);
		}
	}

	/**
	 * @return the errors
	 */
	public final imageGeneratorReport getErrors() {
		return errors;
	}

	public ProductOptions getOptions() {
		return options;
	}

}
