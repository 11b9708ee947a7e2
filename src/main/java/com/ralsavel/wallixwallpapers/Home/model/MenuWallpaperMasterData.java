/*
 * Groups four Image values for one menu entry, with a getter and setter for each. Field
 * capitalisation differs (Image_2 and Image_4 against image and image_3), and the accessors map by
 * number, so getImage returns image and getImage_2 returns Image_2.
 */
package com.ralsavel.wallixwallpapers.Home.model;

public class MenuWallpaperMasterData {

    public Image Image_2;

    public Image image;

    public Image image_3;

    public Image Image_4;

    public Image getImage ()
    {
        return image;
    }

    public void setImage (Image image)
    {
        this.image = image;
    }

    public Image getImage_2 ()
    {
        return Image_2;
    }

    public void setImage_2 (Image Image_2)
    {
        this.Image_2 = Image_2;
    }

    public Image getImage_3 ()
    {
        return image_3;
    }

    public void setImage_3 (Image image_3)
    {
        this.image_3 = image_3;
    }

    public Image getImage_4 ()
    {
        return Image_4;
    }

    public void setImage_4 (Image Image_4)
    {
        this.Image_4 = Image_4;
    }

    /**
     * Prints all four fields under their own names, each through Image's toString.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [Image_2 = "+Image_2+", image = "+image+", image_3 = "+image_3+", Image_4 = "+Image_4+"]";
    }
}
