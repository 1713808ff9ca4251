package nn.pp.rc;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;

/**
 * Loads images from the class path, relative to the given object's class loader.
 */
public class ImageLoader
{
	private final ClassLoader loader;

	public ImageLoader(Object base)
	{
		loader = (base != null ? base.getClass() : ImageLoader.class).getClassLoader();
	}

	/** Returns the image, or an empty 1x1 image when the resource is not there. */
	public Image loadImage(String resource)
	{
		java.net.URL url = loader.getResource(resource);
		if (url != null)
			return Toolkit.getDefaultToolkit().getImage(url);
		return Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(1, 1, new int[1], 0, 1));
	}
}
