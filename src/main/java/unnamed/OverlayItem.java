package unnamed;

/**
 * One stamp placed on the picture.
 */
public interface OverlayItem {
   int getId();

   String getShortName();
}
