/*
 * Uses JUnit to test that reshaping a Tensor from 2x3 to 4x2 keeps the values 1 to 6 in order and
 * fills the two new cells with zero. It also checks that shrinking to shape {3} keeps the first
 * three values, and that an empty shape throws.
 */
package tensor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TensorTest {

    @Test
    public void reshapeKeepsLeadingValuesAndPadsWithZeros() {
        Tensor t = new Tensor(new int[]{2, 3});
        for (int i = 0; i < 6; i++) t.getData()[i] = i + 1;
        t.reshape(new int[]{4, 2});
        assertEquals(2, t.getRank());
        assertEquals(4, t.getDimension(0));
        assertArrayEquals(new float[]{1, 2, 3, 4, 5, 6, 0, 0}, t.getData(), 0f);
        t.reshape(new int[]{3});
        assertArrayEquals(new float[]{1, 2, 3}, t.getData(), 0f);
    }

    @Test(expected = UnsupportedOperationException.class)
    public void emptyShapeIsRefused() {
        new Tensor(new int[0]);
    }
}
