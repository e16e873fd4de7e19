/*
 * Orders SipProfileState objects by ascending getPriority(), so a sort puts lower priorities
 * first; both arguments are cast, so other types throw ClassCastException.
 */
package com.syroria.csipsimple.api;

import java.util.Comparator;

final class SipProfileStateComparator implements Comparator {
    SipProfileStateComparator() {
    }

    @Override
    public int compare(Object first, Object second) {
        SipProfileState firstState = (SipProfileState) first;
        SipProfileState secondState = (SipProfileState) second;
        // If either side is null the pair counts as equal and 0 is returned; e.g. priorities 3 and
        // 7 give -1, 7 and 3 give 1.
        if(firstState != null && secondState != null) {
            int firstPriority = firstState.getPriority();
            int secondPriority = secondState.getPriority();
            if(firstPriority > secondPriority) {
                return 1;
            }
            if(firstPriority < secondPriority) {
                return -1;
            }
	}
        return 0;
    }
}
