// Stand-in for ZBar's Android binding (net.sourceforge.zbar): no registry serves it (it is native code).
// A grey image to scan ("Y800": one byte per pixel, also the Y plane of an NV21 camera frame).
package net.sourceforge.zbar;

public class Image {
    private final int width;
    private final int height;
    private final String format;
    private byte[] data;
    private int cropX, cropY, cropWidth, cropHeight;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
        this.format = format;
        setCrop(0, 0, width, height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getFormat() {
        return format;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    /** The part of the image to scan; it is kept inside the image. */
    public void setCrop(int x, int y, int w, int h) {
        cropX = Math.max(0, Math.min(x, width));
        cropY = Math.max(0, Math.min(y, height));
        cropWidth = Math.max(0, Math.min(w, width - cropX));
        cropHeight = Math.max(0, Math.min(h, height - cropY));
        if (cropWidth == 0 || cropHeight == 0) {
            cropX = 0;
            cropY = 0;
            cropWidth = width;
            cropHeight = height;
        }
    }

    public int[] getCrop() {
        return new int[]{cropX, cropY, cropWidth, cropHeight};
    }
}
