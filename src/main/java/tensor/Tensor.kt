/*
 * Holds a float buffer sized to the product of a shape's dimensions. reshape reallocates that
 * buffer and keeps the leading values.
 */
package tensor

class Tensor(
        shape: IntArray) {
    private var shape: IntArray
    var data: FloatArray
        private set
    private var size: Int
    val rank: Int
        get() = shape.size

    fun getDimension(axis: Int): Int {
        return shape[axis]
    }

    fun reshape(shape: IntArray) {
        this.shape = shape
        val newSize = product(shape)
        val newData = FloatArray(newSize)
        // Copies the first min(old, new) values. For example, 2x3 to 4x2 copies all 6 into 8, and
        // the last 2 stay 0.
        System.arraycopy(data, 0, newData, 0, Math.min(size, newSize))
        data = newData
        size = newSize
    }

    companion object {
        // Total element count: product of all dimensions
        private fun product(shape: IntArray): Int {
            // An empty, rank-0 shape is rejected rather than counted as one element.
            if (shape.isEmpty()) throw UnsupportedOperationException("Empty array can't be reduced.")
            var product = shape[0]
            for (i in 1 until shape.size) {
                product *= shape[i]
            }
            return product
        }
    }

    init {
        this.shape = shape
        size = product(shape)
        data = FloatArray(size)
    }
}
