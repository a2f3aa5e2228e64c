/*
 * Sorts app entries by Title using compareToIgnoreCase, so "apple" comes before "Banana". A null
 * Title throws NullPointerException.
 */
package co.bribetor.mobilecommonlib.Comparator;

import co.bribetor.mobilecommonlib.Model.KlypAppInfo;

import java.util.Comparator;

/**
 * Orders apps by title, ignoring case.
 */
public class KlypAppComparator implements Comparator<KlypAppInfo> {
    @Override
    public int compare(KlypAppInfo first, KlypAppInfo second) {
        return first.Title.compareToIgnoreCase(second.Title);
    }
}
