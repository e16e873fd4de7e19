/*
 * Orders MessageData by date in reverse by negating compareTo on the two dates; the loaders use it
 * to sort a page.
 */
package com.syroria.fcumobile.app.message;

import java.util.Comparator;

final class MessageDateComparator implements Comparator {
    MessageDateComparator() {
        super();
    }

    // Newest first
    @Override
    public final int compare(Object messagedata, Object messagedata2) {
        return -(((MessageData) messagedata).getDate()).compareTo(((MessageData) messagedata2).getDate());
    }
}
