package com.talbevan.scrollclicker.manager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Yields {@code hits} true values in every run of {@code total} draws; the last draw of a run is always true.
 */
public class ShuffleBag {
    List<Boolean> sequence = new ArrayList<>();
    int position = 0;
    int hits;
    int total;

    public ShuffleBag(int hits, int total) {
        this.hits = hits;
        this.total = total;
        refill();
    }

    private void refill() {
        sequence.clear();
        // Only hits - 1 trues are shuffled, because the fixed final true supplies the last hit.
        // For example, hits 2 and total 5 gives one true among four shuffled entries, then true in
        // the fifth place.
        for (int i = 0; i < hits - 1; i++) {
            sequence.add(Boolean.valueOf(true));
        }
        for (int i = hits - 1; i < total - 1; i++) {
            sequence.add(Boolean.valueOf(false));
        }
        Collections.shuffle(sequence);
        sequence.add(Boolean.valueOf(true));
    }

    public boolean next() {
        // After total draws the bag is rebuilt and reshuffled, so each run of total draws holds
        // exactly hits trues.
        if (position >= total) {
            position = 0;
            refill();
        }
        return sequence.get(position++).booleanValue();
    }
}
