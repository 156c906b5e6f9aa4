/*
 * Static helpers for building class path roots, binary-searching sorted offsets and packing pixel
 * data, whose byte and pixel order follow the layout and endianness flags of the shared
 * ImageGenerator instance. An instance wraps a reporter so compileAll can point it at each task's
 * source before converting that task.
 */
package imageGenerator;

import java.io.File;
import java.util.ArrayList;

public class imageGeneratorUtil {


  final private imageGeneratorReporter reporter;


  /**
   * Empty entries and paths that do not exist are dropped, and the rest keep their order; "::a::b"
   * with ':' keeps a and b if both exist.
   */
  public static imageGeneratorRoot[] createRoots(final String classpath, final char separator) {
    final String[] paths = classpath.split(String.valueOf(separator));
    String[] cleanedPaths;
    // skip all occurrences of empty classpath entries, e.g. ::a::b
    final int length = paths.length;
    int cleanLength = 0;
    for (int i = 0; i < length; i++) {
      if (paths[i].length() != 0) {
        cleanLength++;
      }
    }
    if (cleanLength == length) {
      // no need to spend time isolating
      cleanedPaths = paths;
    } else {
      cleanedPaths = new String[cleanLength];
      int index = -1;
      for (int i = 0; i < length; i++) {
        if (paths[i].length() != 0) {
          cleanedPaths[++index] = paths[i];
        }
      }
    }

    // reject path that does not exist, e.g. a:tmp/z.jar::toto
    final ArrayList<imageGeneratorRoot> res = new ArrayList<imageGeneratorRoot>();
    for (String path : cleanedPaths) {
      final File pathAsFile = new File(path);

      if ( pathAsFile.exists() )
      {
    	  // A path ending in ".jar" becomes a jar root even if it is a directory; other existing
    	  // files are ignored.
    	  imageGeneratorRoot cp = null;
    	  // We determine if the path is meant to be a Jar file by seeing whether it ends with '.jar':
    	  if (path.endsWith(".jar"))
    	  {
    		  cp = new imageGeneratorJarRoot(pathAsFile);
    	  }
    	  else if (pathAsFile.isDirectory())
    	  {
    		  cp = new imageGeneratorDirectoryRoot(pathAsFile);
    	  }
    	  else
    	  {
    		  // It is neither a directory nor a .jar file: we do nothing with it.
    	  }

    	  if (cp != null)
    	  {
    		  res.add(cp);
    	  }
      }
    }

    return res.toArray(new imageGeneratorRoot[res.size()]);
  }


  public imageGeneratorUtil(final imageGeneratorReporter reporter) {
    this.reporter = reporter;
  }


  public imageGeneratorConverter[] compileAll(final imageGeneratorTask[] tasks, final DisplayEncoderProvider provider) {
    int tasksLength;
    final imageGeneratorConverter[] results = new imageGeneratorConverter[tasksLength = tasks.length];
    // Runs from the last task to the first, but each result keeps its task's index.
    for (int i = tasksLength; --i >= 0;) {
      final imageGeneratorTask task = tasks[i];
      final imageGeneratorSourceFile source = task.getSource();
      // Must precede createChannel so messages added through addPending during the conversion
      // carry this task's source and name.
      this.reporter.setPendingSource(source.contents, source.name);
      results[i] = provider.createChannel(task);
    }
    return results;
  }

  public static byte[] encodeImage(final imageGeneratorRawFormat imageInfo, final int imageWidth, final int imageHeight, final int pack) {
    // Integer division: 16 bits give 2 and 24 give 3, while fewer than 8 give 0.
    final int bytesPerPixel = imageInfo.getBitsPerPixel() / 8;
    int index = 0;

    // Pixels are traversed line by line or column by column depending on the
    // platform layout.
    final byte[] results;
    if (com.fenreren.generator.image.ImageGenerator.instance.isLineLayout()) {
      results = new byte[imageHeight * pack * bytesPerPixel];
      for (int yIndex = 0; yIndex < imageHeight; yIndex++) {
        for (int xIndex = 0; xIndex < imageWidth; xIndex++) {
          index = imageInfo.writePixel(results, index, xIndex, yIndex);
        }

        // Rewinds over the row just written and steps one stride of pack pixels; with width 10,
        // pack 12 and 2 bytes per pixel, index goes 20, then 0, then 24.
        index -= imageWidth * bytesPerPixel;
        index += pack * bytesPerPixel;
      }
    } else {
      results = new byte[imageWidth * pack * bytesPerPixel];
      for (int xIndex = 0; xIndex < imageWidth; xIndex++) {
        for (int yIndex = 0; yIndex < imageHeight; yIndex++) {
          index = imageInfo.writePixel(results, index, xIndex, yIndex);
        }
        
        index -= imageHeight * bytesPerPixel;
        index += pack * bytesPerPixel;
      }
    }

    return results;
  }


  /**
   * alignment must be a power of two. For example, alignUp(13, 8) = (13 + 7) & -8 =
   * 16.
   */
  public static int alignUp(final int size, final int alignment) {
    // Alignments of 1 or less return size unchanged; otherwise adding alignment - 1 can overflow
    // for sizes near Integer.MAX_VALUE.
    if (alignment <= 1) {
      return size;
    } else {
      return (size + (alignment - 1)) & -alignment;
    }
  }


  public static boolean isOpaqueAlpha(final int rgbColor) {
    // The top byte of an ARGB value is alpha: 0xFF123456 is opaque, 0x80FFFFFF is not.
    final byte alpha = (byte) (rgbColor >> 24);
    return isAllOnes(alpha);
  }


  public static boolean isAllOnes(final byte alpha) {
    return alpha == (byte) 0xFF;
  }


  public static int scaleChannel(final byte channelByte, final int dataBitSize) {
    // Masking makes the byte unsigned, so (byte) 0xFF becomes 255; with 5 bits 255 / 8 gives 31.
    final int channel = channelByte & (0xFF);
    return channel / scaleFactor(dataBitSize);
  }


  public static int scaleFactor(final int dataBitSize) {
    // 1 bit gives 255, 4 bits 17, 5 bits 8, 8 bits 1; 0 bits divides by zero and throws
    // ArithmeticException.
    return 0xFF / ((1 << dataBitSize) - 1);
  }


  public static int grayscale(final int rgbColor) {
    final int red = (rgbColor >> 16) & 0xFF;
    final int blue = rgbColor & 0xFF;
    final int green = (rgbColor >> 8) & 0xFF;
    // Weights sum to 16384, so >> 14 normalizes: about 0.2126 red, 0.7152 green, 0.0722 blue, and
    // white 0xFFFFFF maps to 255.
    return (red * 3483 + green * 11718 + blue * 1183) >> 14;
  }


  /**
   * Sets the mask bits when valueBinary is true, clears them otherwise: 0x0F with mask 0x30 gives
   * 0x3F, and clearing mask 0x03 gives 0x0C.
   */
  public static byte applyMask(final byte b, final int mask, final boolean valueBinary) {
    if (valueBinary) {
      return (byte) (b | mask);
    } else {
      return (byte) (b & ~mask);
    }
  }


  public static void writeChar(final byte[] bytes, final char c, final int offset) {
    final boolean bigEndian = com.fenreren.generator.image.ImageGenerator.instance.isBigEndian();
    if (bigEndian) {
      bytes[offset] = (byte) (c >>> 8);
      bytes[offset + 1] = (byte) c;
    } else {
      bytes[offset + 1] = (byte) (c >>> 8);
      bytes[offset] = (byte) c;
    }
  }


  public static void writeMedium(final byte[] bytes, final int value24, final int offset) {
    final boolean bigEndian = com.fenreren.generator.image.ImageGenerator.instance.isBigEndian();
    if (bigEndian) {
      bytes[offset] = (byte) (value24 >>> 16);
      bytes[offset + 1] = (byte) (value24 >>> 8);
      bytes[offset + 2] = (byte) (value24);
    } else {
      bytes[offset + 2] = (byte) (value24 >>> 16);
      bytes[offset + 1] = (byte) (value24 >>> 8);
      bytes[offset] = (byte) (value24);
    }
  }


  public static void writeInt(final byte[] bytes, final int i, final int offset) {
    // Example: 0x11223344 is written 11 22 33 44 when big-endian and 44 33 22 11 otherwise.
    final boolean bigEndian = com.fenreren.generator.image.ImageGenerator.instance.isBigEndian();
    if (bigEndian) {
      bytes[offset] = (byte) (i >> 24);
      bytes[offset + 1] = (byte) (i >>> 16);
      bytes[offset + 2] = (byte) (i >>> 8);
      bytes[offset + 3] = (byte) (i);
    } else {
      bytes[offset + 3] = (byte) (i >> 24);
      bytes[offset + 2] = (byte) (i >>> 16);
      bytes[offset + 1] = (byte) (i >>> 8);
      bytes[offset] = (byte) (i);
    }
  }


  public static char readChar(final byte[] bytes, final int offset) {
    final boolean bigEndian = com.fenreren.generator.image.ImageGenerator.instance.isBigEndian();
    if (bigEndian) {
      // The & 0xFF00 and & 0xFF stop sign extension, so byte 0x80 contributes 0x8000 rather than a
      // negative value; this reads back what writeChar wrote.
      return (char) (((bytes[offset] << 8) & 0xFF00) | (bytes[offset + 1] & 0xFF));
    } else {
      return (char) (((bytes[offset + 1] << 8) & 0xFF00) | (bytes[offset] & 0xFF));
    }
  }

  public static int selectByNativeOrder(final int x, final int y) {
    return choose(com.fenreren.generator.image.ImageGenerator.instance.isLineLayout(), x, y);
  }

  public static int selectByByteLayout(final int x, final int y) {
    return choose(com.fenreren.generator.image.ImageGenerator.instance.isLineByteLayout(), x, y);
  }

  public static int choose(final boolean first, final int x, final int y) {
    return (first ? x : y);
  }

  /**
   * Binary search over indexes 0 to end inclusive: returns the match, -2 if key is below the first
   * value, -1 if above the last, else the index of the largest value below key. On {5, 12}, key 8
   * gives 0 and key 20 gives -1. end must be at least 0, since array[m] is read first.
   */
  public static int searchSorted(final int[] array, final int start, final int end, final int key) {
    int m = 0;
    int l = 0;
    int r = end + 1;
    int key2;
    while ((key2 = array[m = (l + r) / 2]) != key) {
      if (key2 < key) {
        l = m + 1;
      } else {
        r = m;
      }
      if (l == r) {
        if (l == 0) {
          return -2; // too far left
        }
        if (l == end + 1) {
          return -1; // too far right
        }
        return l - 1; // not found, close is l-1
      }
    }
    return m; // key found
  }
}
