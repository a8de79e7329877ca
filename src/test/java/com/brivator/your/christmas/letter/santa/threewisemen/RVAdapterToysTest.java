/*
 * Checks RVAdapter_toys against a live Toys screen. Holders bound at positions 0 and 1 show the
 * list's toy_7 and toy_8. Yet tapping the position-1 holder puts toy_1 in Toys' iv_juguete, and
 * tapping position 0 clears it, so a click goes by position and not by the listed image.
 */
package com.brivator.your.christmas.letter.santa.threewisemen;

import static com.brivator.your.christmas.letter.santa.threewisemen.LetterPathTest.open;
import static com.brivator.your.christmas.letter.santa.threewisemen.LetterPathTest.shownResource;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RVAdapterToysTest {

    @Test
    public void itemOneShowsToyOneInToysAndItemZeroClearsIt() {
        Toys toys = open(Toys.class);
        RVAdapter_toys adapter = new RVAdapter_toys(new ArrayList<>(Arrays.asList(R.mipmap.toy_7, R.mipmap.toy_8)), toys);
        FrameLayout parent = new FrameLayout(toys);
        // createViewHolder and bindViewHolder are the adapter's own entry points, so no
        // RecyclerView is needed; the FrameLayout only gives the inflated item a parent.
        RVAdapter_toys.FilesViewHolder zero = adapter.createViewHolder(parent, 0);
        RVAdapter_toys.FilesViewHolder one = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(zero, 0);
        adapter.bindViewHolder(one, 1);
        assertEquals(R.mipmap.toy_7, shownResource(zero.iv_foto.getDrawable()));
        assertEquals(R.mipmap.toy_8, shownResource(one.iv_foto.getDrawable()));

        ImageView juguete = toys.findViewById(R.id.iv_juguete);
        one.iv_foto.performClick();
        assertEquals(R.mipmap.toy_1, shownResource(juguete.getDrawable()));
        zero.iv_foto.performClick();
        assertNull(juguete.getDrawable());
    }
}
