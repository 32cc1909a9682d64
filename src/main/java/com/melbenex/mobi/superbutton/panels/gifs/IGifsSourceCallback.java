/*
 * Receives a GifsSource's list so far, or its failure.
 */
package com.melbenex.mobi.superbutton.panels.gifs;

import java.util.List;

public interface IGifsSourceCallback {

    void onGifsSourceSuccess(List<GifInfo> gifs);
    void onGifsSourceError(Throwable t);

}
