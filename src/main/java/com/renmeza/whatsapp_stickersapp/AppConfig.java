/*
 * Holds one mutable static int, limit, which starts at 99.
 */
package com.renmeza.whatsapp_stickersapp;

public class AppConfig {
    public static int limit = 99;

}
