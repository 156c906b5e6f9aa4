package com.fenreren.product;

import java.io.PrintStream;

public abstract class ProductOptions {
	
	/**
	 * The level of verbosity
	 */
	public int verbosity;
	
	/**
	 * Whether stack traces of unexpected errors are printed
	 */
	public boolean sanityCheck;
	
	/**
	 * Returns false as soon as -h or -help is seen, leaving later arguments unparsed; true
	 * otherwise.
	 */
	public final boolean parseArgs( String[] args) {
        int argsNbr = args.length;
        for (int i=0;i<argsNbr;i++) {
            String arg = args[i];
            if (isHelpOption(arg)) {
                return false;
            }

            boolean argParsed = false;

            // Each extra "e" raises verbosity by one, from 1 to 9; when several are given, the
            // last one wins.
            if (arg.equals("-verbose")) {
                verbosity = 1;
                argParsed = true;
            } else if (arg.equals("-verbosee")) {
                verbosity = 2;
                argParsed = true;
            } else if (arg.equals("-verboseee")) {
                verbosity = 3;
                argParsed = true;
            } else if (arg.equals("-verboseeee")) {
                verbosity = 4;
                argParsed = true;
            } else if (arg.equals("-verboseeeee")) {
                verbosity = 5;
                argParsed = true;
            } else if (arg.equals("-verboseeeeee")) {
                verbosity = 6;
                argParsed = true;
            } else if (arg.equals("-verboseeeeeee")) {
                verbosity = 7;
                argParsed = true;
            } else if (arg.equals("-verboseeeeeeee")) {
                verbosity = 8;
                argParsed = true;
            } else if (arg.equals("-verboseeeeeeeee")) {
                verbosity = 9;
                argParsed = true;
            } else if (arg.equals("-sanityCheck")) {
                sanityCheck = true;
                argParsed = true;
            } else if (isHelpOption(arg)) {
            	printUsage(System.out);
                argParsed = true;
            }
            if (!argParsed) {
            	// An unknown option goes to processOption only when another argument follows; an
            	// unknown last argument is ignored.
            	if (i + 1 < argsNbr) {
                	// the current argument may have parameters, let look ahead of one
                	String arg2 = args[i+1];
                	// When accepted, the next argument is consumed as a parameter and not parsed
                	// as an option.
                	if (processOption(arg, arg2)) {
                		// the current argument has a parameter, jump ahead of one argument
                		i++;
                	}
                }
            }
        }
        return true;
    }
	
	/**
	 * Override this interface method to do something when processing some option.
	 * Always check whether the option should be handled by this method, otherwise return false.
	 * This is called if the Options.parseArgs did not process the option and a next argument exists.
	 * @param arg1 current argument
	 * @param arg2 next argument
	 * @return true if the current argument has some parameters which are handled by this interface method, i.e next argument is used by the current argument, false if it is not the case
	 */
	public boolean processOption(String arg1, String arg2) {
		// By default no option takes a parameter.
		return false;
	}

    public void printUsage(PrintStream out) {
    	
    	out.print(
    			"-verbose[e....e]\n" +
    			"\textra messages are printed out to the console (add extra e to get more messages)\n"
        );
    }

	/**
	 * Exact, case-sensitive match.
	 */
	private static boolean isHelpOption(String arg1) {
		if (arg1.equals("-h") || arg1.equals("-help")) {
			return true;
		}
		return false;
	}
}
