/*
 * Lists the three values, WIDTH, HEIGHT and ANY, that a fit setting can take.
 */
package com.lorretec.pdfeditor.model;

public enum FitMode {
    WIDTH,
    HEIGHT,
    ANY
}
