/*
 * Shows an MIDP title screen. The constructor caches the canvas size and loads three resource
 * images. paint clears to black, repeats the tile image down the left edge in 30-pixel steps, and
 * centres one title image at the top and the other 38 pixels above the bottom.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TitleCanvas extends Canvas {

    public Image tile;
    public Image titleTop;
    public Image titleBottom;
    public int height;
    public int width;

    public TitleCanvas() {
        // Size is read once here, so paint keeps using it even if the canvas size later changes.
        height = this.getHeight();
        width = this.getWidth();
        try {
            tile = Image.createImage("/firstCanvas.png");
            titleTop = Image.createImage("/title1.png");
            titleBottom = Image.createImage("/title2.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void paint(Graphics g) {
        //背景色指定
        g.setColor(0x0);
        //フィルを0から縦横まで指定
        g.fillRect(0, 0, width, height);
        //タイル型にして背景にする。
        for (int i = 0; i * 30 <= height; i++) {
            g.drawImage(tile, 0, i * 30, Graphics.TOP | Graphics.LEFT);
        }

        g.drawImage(titleTop, width / 2, 0, Graphics.TOP | Graphics.HCENTER);
        g.drawImage(titleBottom, width / 2, height - 38, Graphics.TOP | Graphics.HCENTER);
    }
}
