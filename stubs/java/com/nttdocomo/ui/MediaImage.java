// Stand-in for the handset's runtime (DoJa): an image resource; getImage() needs a successful use().
package com.nttdocomo.ui;

public interface MediaImage extends MediaResource {
    Image getImage();

    int getWidth();

    int getHeight();
}
