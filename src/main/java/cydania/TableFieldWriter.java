/*
 * Writes an eight-slot table: slots 0 and 2 to 5 take offsets and slot 6 takes a long, each
 * defaulting to zero; slots 1 and 7 have no adder here.
 */
package cydania;

public final class TableFieldWriter extends FlatTable {
    public static void addField0(BufferBuilder b, int i) {
        b.addOffset(0, i, 0);
    }

    public static void addLongField6(BufferBuilder b, long j) {
        b.addLong(6, j, 0L);
    }

    public static int endTable(BufferBuilder w) {
        return w.endTable();
    }

    public static void startTable(BufferBuilder b) {
        b.startTable(8);
    }

    public static void addField2(BufferBuilder b, int i) {
        b.addOffset(2, i, 0);
    }

    public static void addField3(BufferBuilder b, int i) {
        b.addOffset(3, i, 0);
    }

    public static void addField4(BufferBuilder b, int i) {
        b.addOffset(4, i, 0);
    }

    public static void addField5(BufferBuilder b, int i) {
        b.addOffset(5, i, 0);
    }

    public static void addStructField4(BufferBuilder b, int i) {
        // Begins a vector rather than adding a field; i is passed where the vector writers pass
        // the element count.
        b.startVector(4, i, 4);
    }
}
