package unnamed;

import com.nttdocomo.ui.Image;

/**
 * One grid cell. Its image doubles as its state: the canvas's shared loading image, its shared
 * empty image, or a scaled thumbnail.
 */
public final class ThumbnailSlot {
	private Image image;   // Miniatura convertita
    private String path;   // Path di riferimento
    private int x;         // Coordinate x dell'angolo in alto a sinistra
    private int y;         // Coordinate y dell'angolo in alto a sinistra
    private boolean selected; // Se è selezionato o no

    private final StampGridCanvas owner;  // Finestra di appartenenza

    /**
     * Costruisce una ThumbnailSlot
     * @param canvas la finestra di appartenenza
     * @param initialX la coord x dell'angolo in alto a sinistra
     * @param initialY la coord y dell'angolo in alto a sinistra
     */
    public ThumbnailSlot(StampGridCanvas canvas, int initialX, int initialY)
    {
      owner = canvas;
      // A new slot starts as loading, so the canvas treats it as not yet loaded and not
      // selectable.
      image = StampGridCanvas.getLoadingImage();
      x = initialX;
      y = initialY;
    }

    /**
     * Only x can change after construction, following the canvas scroll offset. y stays fixed.
     */
    public final void setX(int newX)
    {
      x = newX;
    }

    public final Image getImage()
    {
      return image;
    }

    public final void setImage(Image newImage)
    {
      image = newImage;
    }

    /**
     * These static setters return the value they store.
     */
    public static boolean setSelected(ThumbnailSlot instance, boolean newSelected)
    {

		instance.selected = newSelected;

		return newSelected;
	}

    public static Image getSlotImage(ThumbnailSlot instance)
    {

		return instance.image;
	}

    public static boolean isSelected(ThumbnailSlot instance)
    {

		return instance.selected;
	}

    public static int getX(ThumbnailSlot instance)
    {

		return instance.x;
	}

    public static int getY(ThumbnailSlot instance)
    {

		return instance.y;
	}

    public static Image setSlotImage(ThumbnailSlot instance, Image newImage)
    {

		instance.image = newImage;

		return newImage;
	}

    public static String setPath(ThumbnailSlot instance, String newPath)
    {

		instance.path = newPath;

		return newPath;
	}

    public static String getPath(ThumbnailSlot instance)
    {

		return instance.path;
	}
}
