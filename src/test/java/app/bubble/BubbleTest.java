package app.bubble;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BubbleTest {
    @Test
    public void startShowsBoardAndScore() {
        Bubble bubble = Robolectric.buildActivity(Bubble.class).setup().get();
        LinearLayout grid = bubble.findViewById(R.id.gridL1);
        assertEquals(10, grid.getChildCount());
        assertEquals(10, ((LinearLayout) grid.getChildAt(0)).getChildCount());
        assertEquals("Score 0", ((TextView) bubble.findViewById(R.id.bubble_info)).getText().toString());
    }
}
