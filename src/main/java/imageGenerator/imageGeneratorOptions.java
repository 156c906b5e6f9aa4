package imageGenerator;

import java.util.Properties;

/**
 * <code>imageGeneratorOptions</code> class defines the structure and syntax of the command line
 * arguments Image Generator supports.
 *
 */
public final class imageGeneratorOptions extends imageGeneratorBaseOptions
{
	/** Endianness of the pixel data (valid values are <i>big</i> and <i>little</i>). */
	public String endianness  = null;

	/** Bits per pixel. */
	public String bpp = null;

	/** Custom pixels description. */
	public String pixel = null;

	/** Image pixels layout (valid values are <i>line</i> and <i>column</i>). */
	public String layout = null;

	/** Byte layout (valid values are <i>line</i> and <i>column</i>). */
	public String byteLayout = null;	
	
	/** Output folder. */
	public String outputFolder = null;	
	
	/** Class name of the display extension. */
	public String extension = null;
	
	/** Set of properties given on command line. */
	public Properties extraProperties = new Properties();
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final boolean processOption(String args, String val)
	{
		// Option names are matched exactly and case-sensitively; values are stored unvalidated.
		if (args.equals("-endianness")) {
			this.endianness = val;
			return true;
		}
		else if (args.equals("-bpp")) {
			this.bpp = val;
			return true;
		}		
		else if (args.equals("-pixel")) {
			this.pixel = val;
			return true;
		}		
		else if (args.equals("-layout")) {
			this.layout = val;
			return true;
		}		
		else if (args.equals("-byte")) {
			this.byteLayout = val;
			return true;
		}		
		else if (args.equals("-outputFolder")) {
			this.outputFolder = val;
			return true;
		}		
		else if (args.equals("-extension")) {
			this.extension = val;
			return true;
		}
		return super.processOption(args, val);
	}
}
