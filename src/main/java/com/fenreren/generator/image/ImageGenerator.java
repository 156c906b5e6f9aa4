/*
 * Converts image sources into generated output for a display. execute reads endianness, bits per
 * pixel and layout from the options, then builds display encoder providers from the loaded
 * extensions. It compiles the collected source tasks with the first provider, prepares and saves
 * each image, and writes a resource list. Each validation step queues a report on the shared error
 * collector instead of throwing, and execute checks that collector between stages, so later stages
 * run only on valid settings. The bpp value set during validation decides which extension kinds
 * are usable, so createDisplayExtensions must run after the bpp check.
 */
package com.fenreren.generator.image;

import com.fenreren.generator.ResourcesGenerator;
import com.fenreren.generator.image.screen.extension.DefaultScreenExtension;
import com.fenreren.generator.image.screen.extension.BaseScreenExtension;
import com.fenreren.microej.microui.image.CustomDisplayExtension;
import com.fenreren.microej.microui.image.GenericDisplayExtension;
import com.fenreren.product.ProductOptions;

import imageGenerator.CustomDisplayEncoderProvider;
import imageGenerator.ExtensionFinder;
import imageGenerator.imageGeneratorConverter;
import imageGenerator.GenericDisplayEncoderProvider;
import imageGenerator.imageGeneratorUtil;
import imageGenerator.DisplayEncoderProvider;
import imageGenerator.imageGeneratorOptions;
import imageGenerator.imageGeneratorDefaultMessageBuilder;
import imageGenerator.imageGeneratorImageMessage;
import imageGenerator.imageGeneratorReporter;
import imageGenerator.imageGeneratorTask;
import imageGenerator.imageGeneratorReport;
import imageGenerator.imageGeneratorObjectList;
import imageGenerator.imageGeneratorMessage;
import imageGenerator.ScreenEncoderProvider;
import imageGenerator.ThreeBitDisplayEncoderProvider;
import imageGenerator.imageGeneratorClassListException;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

public final class ImageGenerator extends ResourcesGenerator{
	/**
	 * Most recently constructed generator; every constructor call overwrites it, so with several
	 * generators only the last one is reachable here.
	 */
	public static ImageGenerator instance;
	
	/**
	 * Encoder providers built by createDisplayExtensions; only element 0 is passed to compileAll,
	 * and execute returns before using it when no provider could be built.
	 */
	private DisplayEncoderProvider[] displayExtensions;
	/**
	 * Bits per pixel, one of 0, 1, 2, 3, 4, 8, 16, 24 or 32 after a valid check; 0 selects custom
	 * display extensions and skips the layout checks.
	 */
	private int bpp;
	/**
	 * True for the option value big, false for little; left false when the option is invalid,
	 * which also queues code 12.
	 */
	private boolean bigEndian;
	/**
	 * True for a line layout, false for column or an invalid value; only set when bpp is not 0.
	 */
	private boolean lineLayout;
	/**
	 * Same line/column rule, applied to the byte layout option.
	 */
	private boolean lineByteLayout;

	/**
	 * Creates the image generator and registers it as the shared instance.
	 */
	public ImageGenerator(){
		instance = this;
	}

	@Override
	protected final imageGeneratorMessage newReport(boolean warning) {
		return new imageGeneratorImageMessage(warning);
	}
	
	/**
	 * @return the bpp
	 */
	public final int getBpp() {
		return bpp;
	}

	/**
	 * @return the bigEndian
	 */
	public final boolean isBigEndian() {
		return bigEndian;
	}
	/**
	 * @return the lineByteLayout
	 */
	public final boolean isLineByteLayout() {
		return lineByteLayout;
	}
	/**
	 * @return the lineLayout
	 */
	public final boolean isLineLayout() {
		return lineLayout;
	}
	
	@Override
	public final imageGeneratorReport createErrors() {
		return new imageGeneratorDefaultMessageBuilder();
	}

	@Override
	public final ProductOptions createOptions() {
		return new imageGeneratorOptions();
	}
	

	@Override
	public final void execute() {
		try {
			// -- 1 -- init sources
			initSources();
			//
			// -- 2 -- check the graphical parameters
			String endianness = ((imageGeneratorOptions)options).endianness;
			logInfo(8, "check endianness");
			//
			try{
				// Matching ignores case, so BIG and Big both set big-endian; a null option throws
				// NullPointerException here and goes through the same catch as an unknown value,
				// with the argument "null".
				String value = endianness.toLowerCase();
				if (value.equals("big")) {
					bigEndian  = true;
				}
				else if (value.equals("little")) {
					bigEndian  = false;
				}
				else { Object USE_GOTO = null; USE_GOTO.toString(); }//jump to catch bloc
			}
			catch (Throwable t) { //invalid endianness
				imageGeneratorImageMessage report = new imageGeneratorImageMessage(false);
				report.code = 12;
				report.arguments = new String[] {endianness == null ? "null" : endianness};
				errors.addPending(report);
			}
			 
			
			//read bits per pixel parameter
			String bppStr = ((imageGeneratorOptions)options).bpp;
			logInfo(8, "check bpp");
			
			try{
				// A non-numeric value throws NumberFormatException, and an unlisted number such as
				// 5 falls to the default branch; both end in the catch, which queues code 13 and
				// leaves bpp unchanged.
				int value = Integer.parseInt(bppStr);
				switch (value) {
				case 0:	case 1:	case 2:	case 3:	case 4:	case 8:	case 16:case 24:case 32:
					bpp = value;
					break;
				
				default:
					Object USE_GOTO = null; USE_GOTO.toString(); //jump to catch bloc
				}
			}
			catch (Throwable t) { //invalid bpp
				imageGeneratorImageMessage report = new imageGeneratorImageMessage(false);
				report.code = 13;
				report.arguments = new String[] {bppStr == null ? "null" : bppStr};
				errors.addPending(report);
			}
			
			//
			if (bpp != 0) {
				logInfo(8, "check layout");
				// An invalid layout string makes parseLayout report code 14 and return false; the
				// error check right after this block then stops generation.
				lineLayout = parseLayout(
						((imageGeneratorOptions)options).layout
						);
				lineByteLayout = parseLayout(
						((imageGeneratorOptions)options).byteLayout
						);
				//
			}
			//check errors
			if (errors.hasErrors()){ return ; }

			
			// -- 3 -- prepare the display extension tools
			this.displayExtensions = createDisplayExtensions();
			//check errors
			if (errors.hasErrors()){ return ; }
			
			
			// -- 4 -- collect sources
			//images configuration file
			imageGeneratorTask[] configurations = collectSources();
			// build an image factory for the current generation process
			imageGeneratorConverter[] images = configurations == null ? null : new imageGeneratorUtil((imageGeneratorReporter) errors).compileAll(configurations, displayExtensions[0]);
			//check errors
			if (errors.hasErrors()){ return ; }
			// A null configuration list leaves images null, and an empty compile result ends
			// generation quietly without writing the resource list.
			if (images == null || images.length == 0){ return ; }
			
			
			// -- 5 -- prepare and save the elements
			//
			for(int i = images.length; --i >= 0;){
				// Images are handled from the last index down; save runs only after a successful
				// prepare, and a failed prepare nulls the slot so writeResourceList leaves that
				// image out.
				imageGeneratorConverter currentImage = images[i];
				if (currentImage != null) {
					if(currentImage.prepare((imageGeneratorReporter) errors)){
						currentImage.save(
								(imageGeneratorOptions) options,
								(imageGeneratorReporter) errors
								);
						logInfo(1, "Generation of "+currentImage.getSourceName()+" done.");
					}
					else{
						images[i] = null;
					}
				}
			}
			
			//write the resource path list
			if(!errors.hasErrors())writeResourceList(images);
		}
		 catch (RuntimeException e) {
			 // Any runtime failure in the stages above becomes a single code 0 report, so execute
			 // does not propagate a RuntimeException.
			 imageGeneratorImageMessage report = new imageGeneratorImageMessage();
			 report.code = 0;
			 errors.addPending(report);
	         e.printStackTrace();
	    }
	}
	
	/**
	 * Builds one encoder provider for each loaded extension that fits bpp: generic extensions for
	 * any non-zero bpp (the three-bit provider for 3), legacy screen extensions for any bpp, and
	 * custom extensions only for bpp 0. An unusable extension is skipped and may queue a warning.
	 * If no provider results, it queues code 8 and returns null, which makes execute stop.
	 */
	private DisplayEncoderProvider[] createDisplayExtensions() {
		//get the available display extensions
		Object[] extensions = loadExtensions();
		if (extensions.length == 0) {
			imageGeneratorImageMessage report = new imageGeneratorImageMessage(false);
			report.code = 8;
			errors.addPending(report);
			return null;
		}
		
		//prepare 'usable' finder filters
		imageGeneratorClassListException finderFilter = new imageGeneratorClassListException();
		// The filter records the interface that fits this bpp; it is itself thrown for unusable
		// extensions, so the catch can name that interface in the warning.
		if (this.bpp == 0) {
			finderFilter.addClass(CustomDisplayExtension.class);
		}
		else {
			finderFilter.addClass(GenericDisplayExtension.class);
		}
		//
		//create a tool for each usable extension
		imageGeneratorObjectList extensionWorkers = new imageGeneratorObjectList();
		//
		for(int i = extensions.length; --i >= 0;){
			final Object extension = extensions[i];
			final String extensionName = extension.getClass().getSimpleName();
			try {
				final DisplayEncoderProvider tool;
				
				if (extension instanceof GenericDisplayExtension) {
					final GenericDisplayExtension genericExtension = (GenericDisplayExtension) extension;
					switch (this.bpp) {
					case 3:
						tool = new ThreeBitDisplayEncoderProvider(genericExtension);
						break;
					case 1:
					case 2:
					case 4:
					case 8:
					case 16:
					case 24:
					case 32:
						tool = new GenericDisplayEncoderProvider(genericExtension);
						break;
					default:
						// bpp 0 reaches here, because generic extensions are only used with a
						// non-zero pixel depth.
						throw finderFilter;
					}
				}
				else if(extension instanceof BaseScreenExtension) {
					final BaseScreenExtension legacyExtension = (BaseScreenExtension) extension;
					tool = new ScreenEncoderProvider(legacyExtension, ((imageGeneratorOptions) options).pixel);
				}
				else if (extension instanceof CustomDisplayExtension) {
					final CustomDisplayExtension customDisplayExtension = (CustomDisplayExtension) extension;
					if (this.bpp == 0){
						tool = new CustomDisplayEncoderProvider(customDisplayExtension);
					}
					else { throw finderFilter;}
				}
				else { throw finderFilter;}
				extensionWorkers.add(tool);
			} catch (final imageGeneratorClassListException e) {
				// A warning is queued only while no error or warning exists yet, so several
				// mismatched extensions produce one message.
				if (!errors.hasErrors() && errors.warningCount == 0) {
					final imageGeneratorImageMessage report = new imageGeneratorImageMessage(true);
					final Vector<Class<?>> requiredClasses = e.getClasses();
					if (requiredClasses != null) {
						// Code 10 when several classes are required and 11 for exactly one; the
						// names are joined with a comma and a space, so A and B give "A, B".
						report.code = requiredClasses.size() > 1 ? 10 : 11;
						report.arguments = new String[2];
						// list the simple names of the required interfaces
						final StringBuffer requiredNames = new StringBuffer();
						final int requiredClasses_l = requiredClasses.size();
						for(int j = -1; ++j < requiredClasses_l - 1;){
							final Class<?> clazz = requiredClasses.get(j);
							requiredNames.append(clazz.getSimpleName());
							requiredNames.append(", ");
						}
						requiredNames.append(requiredClasses.get(requiredClasses_l-1).getSimpleName());
						report.arguments[0] = extensionName;
						report.arguments[1] = requiredNames.toString();
					}
					else {
						report.code = 9;
						report.arguments = new String[] {extensionName};
					}
					errors.addPending(report);
				}
			} catch (final Exception e)  {
				final imageGeneratorImageMessage report = new imageGeneratorImageMessage(true);
				report.code = 9;
				report.arguments = new String[] {extensionName};
				errors.addPending(report);
			}
		}
		
		// lastIndex is one less than the count, so an empty list gives 0 here.
		final int extensionWorkersCount = extensionWorkers.lastIndex + 1;
		if (extensionWorkersCount == 0){
			//not a single extension workers 'tool' can be created
			imageGeneratorImageMessage report = new imageGeneratorImageMessage();
			report.code = 8;
			errors.addPending(report);
			return null;
		}
		//
		DisplayEncoderProvider[] tools = new DisplayEncoderProvider[extensionWorkersCount];
		extensionWorkers.copyTo(tools);
		return tools;
	}
	
	
	


	/**
	 * Resolves the extension option first as a full class name, then as a simple name in the
	 * screen extension package. If neither can be instantiated, or the option is null or empty, it
	 * uses the extensions found by ExtensionFinder. With none of those registered, it falls back
	 * to a single DefaultScreenExtension.
	 */
	private Object[] loadExtensions() {
		Object[] result = null;
		String displayExtension = ((imageGeneratorOptions)options).extension;
		//
		if (displayExtension != null && displayExtension.length()>0) {
			try {
				final Class<?> clazz = Class.forName(displayExtension);
				result = new Object[] {
						clazz.newInstance()
				};
				//
			} catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
				try {
					result = new Object[] {
							Class.forName("com.fenreren.generator.image.screen.extension." + displayExtension).newInstance()};
					//
				} catch (InstantiationException | IllegalAccessException | ClassNotFoundException e1) {
					// fall back to the registered extensions
				}
			}
		}
		if (result == null) {
			//look up the registered extensions
			imageGeneratorObjectList registered = ExtensionFinder.findExtensions(
					"com.fenreren.microui.generators.extension.MicroUIGeneratorExtension", 
					"microuiGeneratorExtensionFactory.properties",
					"suffix");
			if (registered.lastIndex + 1 != 0) {
				result = new Object[registered.lastIndex + 1];
				registered.copyTo(result); 
			}
			else {
				result = new Object[] {
						new DefaultScreenExtension()
				};
				//
			}
		}
		//
		return result;
	}
	
	/**
	 * Returns true for line and false for column, ignoring case; any other value, including null,
	 * queues code 14 with the raw value and also returns false.
	 */
	private boolean parseLayout(final String layout) {
		try {
			final String value = layout.toLowerCase();
			//
			if (value.equals("line")) {
				return true;
			}
			else if (value.equals("column")) {
				return false;
			}
			else { Object USE_GOTO = null; USE_GOTO.toString(); }//jump to catch bloc
		//
		}
		catch (Throwable t) { 
			// invalid layout, reported below
		}
		imageGeneratorImageMessage report = new imageGeneratorImageMessage(false);
		report.code = 14;
		report.arguments = new String[] {layout == null ? "null" : layout};
		errors.addPending(report);
		return false;
	}
	

	/**
	 * Writes one line made of images.resources= followed by each remaining image path and the
	 * separator. A null output option writes nothing, and a write failure queues a report
	 * targeting the output file.
	 */
	private void writeResourceList(final imageGeneratorConverter[] images) {
		final String outputFile = ((imageGeneratorOptions) options).outputFile;
		//
		if (outputFile != null) {
			FileWriter fileWriter = null;
			PrintWriter pw = null;
			BufferedWriter bw = null;
			try {
				fileWriter = new FileWriter(outputFile);
				bw = new BufferedWriter(
						fileWriter
								);
				pw = new PrintWriter(bw);
				pw.print("images.resources=");
				
				final char separator = ((imageGeneratorOptions) options).pathSeparator;
				//
				for(int i = images.length; --i >= 0;){
					final imageGeneratorConverter currentImage = images[i];
					if (currentImage != null) {
						//
						String rawName = currentImage.getRawName();
						// Backslashes become slashes and one leading slash is dropped, so
						// \img\logo.png with separator ',' is written as img/logo.png, and every
						// entry, the last one included, ends with the separator.
						rawName = rawName.replace('\\', '/');
						//
						pw.print(((rawName.charAt(0) == '/') ? rawName.substring(1) : rawName)
								+separator);
						//
					}
				}
				pw.println();
				pw.close();
				return;
			}
			catch(final Exception e) {
				errors.addPending(new imageGeneratorImageMessage()
				.withTarget(outputFile)
				);
			}
			finally {
				// Writers are closed from the outermost inward, and close failures are ignored.
				if (pw != null) {
					pw.close();
				}
				if (bw != null) {
					try {
						bw.close();
					} 
					catch (IOException e) {
					}
				}
				//
				if (fileWriter != null) {
					try {
						fileWriter.close();
					} 
					catch (IOException e) {
					}
				}
			}
		}
	}
}
