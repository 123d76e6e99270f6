// Stand-in for the handset's runtime (DoJa): an image on a Panel.
package com.nttdocomo.ui;

public class ImageLabel extends Component {
    private Image image;

    public ImageLabel(Image image) {
        this.image = image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    int defaultHeight() {
        return image.getHeight();
    }

    /** Stand-in only: the image the host draws. */
    public Image getImage() {
        return image;
    }
}
