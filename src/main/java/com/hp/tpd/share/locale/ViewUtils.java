/*
 * Produces view and task texts by formatting the caller's default text with String.format.
 */
package com.hp.tpd.share.locale;

/**
 * Localised texts for the views and tasks.
 */
public class ViewUtils {

    /**
     * Returns the text for the given message ID. No message bundle ships with this module, so the
     * default text is formatted with the arguments.
     * 
     * @param id the message ID
     * @param defaultText the text, with String.format placeholders, used when no bundle has the ID
     * @param args the placeholders' values
     * @return the text
     */
    public static String localizedString(String id, String defaultText, Object... args) {
        // String.format throws IllegalFormatException when a placeholder lacks its argument or has
        // the wrong type, and it ignores extra arguments.
        return String.format(defaultText, args);
    }
}
