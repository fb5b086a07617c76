/*
 * Declares one no-argument refresh method for implementers to provide.
 */
package com.renmeza.whatsapp_stickersapp.ads;

public interface Refreshable {
    void refresh();
}
