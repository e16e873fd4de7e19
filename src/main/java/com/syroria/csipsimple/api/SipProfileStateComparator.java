package com.syroria.csipsimple.api;

import java.util.Comparator;

/**
 * Orders profile states by ascending priority, so 1 sorts before 5.
 */
final class SipProfileStateComparator implements Comparator {
    SipProfileStateComparator() {
    }

    @Override
    public int compare(Object object, Object object2) {
        SipProfileState sipProfileState = (SipProfileState) object;
        SipProfileState sipProfileState2 = (SipProfileState) object2;
        // A null on either side compares equal to anything.
        if(sipProfileState != null && sipProfileState2 != null) {
            int i = sipProfileState.getPriority();
            int j = sipProfileState2.getPriority();
            if(i > j) {
                return 1;
            }
            if(i < j) {
                return -1;
            }
	}
        return 0;
    }
}
