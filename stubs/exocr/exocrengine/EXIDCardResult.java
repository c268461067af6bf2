/*
 * Stand-in for the exocr card OCR SDK, which no registry here serves (named as the app reads it):
 * the ID card a scan read; d is the ID number.
 */
package exocr.exocrengine;

public class EXIDCardResult {
    public String d;
}
