/*
 * Writes a seven-slot table: slots 0 and 2 take ints and slots 1, 4 and 5 take offsets, all
 * defaulting to 0; slots 3 and 6 have no adder here.
 */
package cydania;

public final class IntTableWriter extends FlatTable {
    public static void startTable(BufferBuilder b) {
        b.startTable(7);
    }

    public static void addField0(BufferBuilder b, int i) {
        b.addInt(0, i, 0);
    }

    public static int endTable(BufferBuilder w) {
        return w.endTable();
    }

    public static void addField1(BufferBuilder b, int i) {
        b.addOffset(1, i, 0);
    }

    public static void addField2(BufferBuilder b, int i) {
        b.addInt(2, i, 0);
    }

    public static void addField4(BufferBuilder b, int i) {
        b.addOffset(4, i, 0);
    }

    public static void addField5(BufferBuilder b, int i) {
        b.addOffset(5, i, 0);
    }
}
