package com.syteno.stencil.global;

import com.squareup.picasso.Picasso;
import com.syteno.stencil.app.StencilApp;

/**
 * The app's one Picasso, for loading icons from their URLs.
 */
public class PicassoManager {

    private static Picasso sPicasso;

    /**
     * synchronized so two first callers cannot build two instances; the app context keeps it free
     * of any screen.
     */
    public static synchronized Picasso getInstance() {
        if (sPicasso == null) {
            sPicasso = new Picasso.Builder(StencilApp.context).build();
        }
        return sPicasso;
    }
}
