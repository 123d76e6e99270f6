package unnamed;

import com.motorola.extensions.NANDExt;
import com.motorola.io.file.FileConnection;
import com.motorola.io.file.FileSystemListener;
import com.motorola.io.file.FileSystemRegistry;

import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.io.Connector;

public final class FileSystemUtil
    extends FileSystemRegistry
{
  public static boolean sdAvailable;

  public static String basePath;

  public FileSystemUtil()
  {
    addFileSystemListener(new FileSystemListener() {
      public final void rootChanged(final int where, final String rootName)
      {
        Editor.view.onUpdatedRootList(where, rootName);
      }
    });
  }
  
  public static String getFileName(final String imagePath)
  {
    String title = null;
    if (imagePath != null && imagePath.length() > 0)
    {
      // Takes the text between the last '/' and the last '.', so "/a/pic/cat.jpg" gives "cat"; a
      // null or empty path gives null.
      title = imagePath.substring(imagePath.lastIndexOf('/')+1, imagePath.lastIndexOf('.'));
    }
    return title;
  }

  public static String getPictureDir(final String file)
  {
    String result = null;
    final String prefix = getProtocolPrefix(file);
    final String root = getRootOf(file);
    if (root != null)
    {
    	final int last = file.lastIndexOf('/');
    	if (root.equals(file.substring(prefix.length(), prefix.length() +
                                           root.length())))
        {
          result = file.substring(root.length() + prefix.length(), last + 1);
        }
    	else
    	{
    	  result = file.substring(prefix.length(), last + 1);
    	}
    }

    // fall back to the picture folder, then to the base path
    if (!fileExists(basePath + result))
    {
      result = "mobile/picture/";
      if (!fileExists(basePath + result))
      {
        result = basePath;
      }
    }
    return result;
  }

  public static String getProtocolPrefix(String path)
  {
    String prefix = null;
    if (path != null && path.length() > 0)
    {
      // extract the protocol string from the path
      final int index = path.indexOf("file://");
      if (index != -1)
      {
        prefix = path.substring(index, index + "file://".length());
      }
      else
      {
        prefix = "";
      }
    }
    return prefix;
  }

  public static String getRootOf(String path)
  {
    String root = null;
    final String prefix = getProtocolPrefix(path);
    if (prefix != null)
    {
      final int beginIndex = path.indexOf('/', prefix.length());
      // Takes the segment from the first '/' after the prefix through the next '/', inclusive, so
      // "/b/x.jpg" gives "/b/". A segment that is not three characters long is replaced by "/a/".
      root = path.substring(beginIndex, path.indexOf('/', beginIndex+1)+1);
      if (root.length() != "/a/".length())
      {
        root = "/a/";
      }
    }
    return root;
  }

  public static final Enumeration listDirectory(final String path, final String filter)
  {
    Enumeration result = null;
    try
    {
      final FileConnection fc = (FileConnection) Connector.open("file://" + path);
      try
      {
        // The enumeration is fetched before the finally block closes the connection; an
        // IOException or NullPointerException makes the result null.
        result = fc.list(filter, false);
      }
      finally
      {
        fc.close();
      }
    }
    catch (IOException e)
    {
      result = null;
    }
    catch (NullPointerException e)
    {
      result = null;
    }
    return result;
  }

  public static void scanRoots()
  {
    Enumeration roots = listRoots();
    sdAvailable = false;
    if (roots != null)
    {
      // Stops at the first "/b/" root; a null root list leaves sdAvailable false.
      while (roots.hasMoreElements() && !sdAvailable)
      {
        final String root = (String) roots.nextElement();
        sdAvailable = "/b/".equals(root);
      }
    }
  }

  public static int getRootType(final String path)
  {
    int type = 0; // internal memory
    if ("/b/".equals(getRootOf(path)))
    {
      type = (sdAvailable) ? 1: 0; // 1: SD card
    }
    return type;
  }

  public static final String getBasePath()
  {
    return basePath;
  }

  public static final void setBasePath(final String path)
  {
    basePath = path;
  }

  /**
   *
   * @return user's directory
   */
  public static final String getUserRoot()
  {
    String path = "";
    try
    {
        path = NANDExt.getUserRoot();
    }
    catch (IOException ie)
    {
      Log.log(Log.FILE_SYSTEM, "IOException " + ie);
    }
    catch (Exception e)
    {
      Log.log(Log.FILE_SYSTEM, "Exception " + e);
    }

    // Falls back to "/a/" when the native call throws or returns an empty string.
    return ((path.length() > 0) ? path : "/a/");
  }

  /**
   *
   * @return path of SD card
   */
  public static final String getSdRootPath()
  {
    return "/b/";
  }

  public static boolean fileExists(final String path)
  {
    // Any exception from opening or probing is logged and reported as false, so getPictureDir
    // treats that path as missing.
    boolean result = false;
    try
    {
      final FileConnection fc = (FileConnection) Connector.open("file://" + path);
      try
      {
        result = fc.exists();
      }
      finally
      {
        fc.close();
      }
    }
    catch (IOException e)
    {
      Log.log(Log.FILE_SYSTEM, "IOException " + e);
    }
    catch (NullPointerException e)
    {
      Log.log(Log.FILE_SYSTEM, "NullPointerException " + e);
    }
    catch (SecurityException e)
    {
      Log.log(Log.FILE_SYSTEM, "SecurityException " + e);
    }
    catch (Exception e)
    {
      Log.log(Log.FILE_SYSTEM, "Exception " + e);
    }
    return result;
  }
}
